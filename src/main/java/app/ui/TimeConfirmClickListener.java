/*
 * Handles the positive button of WorldTimeFragment's time picker. It stores the chosen hour,
 * minute and LocalTime in the fragment and shows the time in the device's 12- or 24-hour style.
 * For non-main clocks it refreshes the offset label. It then sends the date and time to
 * WorldTimeActivity.setBaseTime for the Position argument. Together with DateSelectListener, it
 * keeps fragment.date and fragment.time equal to the current selection.
 */
package app.ui;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.ralteza.unitconverter.WorldTimeActivity;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.Locale;

public final class TimeConfirmClickListener implements View.OnClickListener {
    public final WorldTimeFragment fragment;
    public final MaterialTimePicker timePicker;
    public final TextInputEditText input;
    public final TextView label;

    public TimeConfirmClickListener(WorldTimeFragment fragment, MaterialTimePicker timePicker, TextInputEditText input, TextView label) {
        this.fragment = fragment;
        this.timePicker = timePicker;
        this.input = input;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        WorldTimeFragment fragment = this.fragment;
        // getHour() is the model's hour % 24, within 0..23 as LocalTime.of requires; it throws
        // DateTimeException outside that range.
        fragment.hour = timePicker.getHour();
        fragment.minute = timePicker.getMinute();
        fragment.time = LocalTime.of(fragment.hour, fragment.minute);

        // To Use with Date Class
        LocalDateTime todayAtTime = fragment.time.atDate(LocalDate.now());
        ZonedDateTime zonedDateTime = todayAtTime.atZone(ZoneId.systemDefault());
        Date date = Date.from(zonedDateTime.toInstant());
        // "Hm" asks for a 0-23 hour with minutes and "hma" for a 12-hour value with am/pm.
        // getBestDateTimePattern orders these for the locale, so 14:05 shows as "14:05" or, in US
        // English, "2:05 PM".
        String skeleton = DateFormat.is24HourFormat(fragment.requireContext()) ? "Hm" : "hma";
        String timePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton);
        SimpleDateFormat timeFormat = new SimpleDateFormat(timePattern, Locale.getDefault());
        input.setText(timeFormat.format(date));
        if (!fragment.requireArguments().getBoolean("MainClock", false)) {
            // Uses fragment.date, so the offset is the one in force on the chosen day.
            label.setText(fragment.formatGmtOffset(LocalDateTime.of(fragment.date, fragment.time)));
        }
        // Call Activity Method to Set Base Date Time
        ((WorldTimeActivity) fragment.requireActivity()).setBaseTime(fragment.requireArguments().getInt("Position"), LocalDateTime.of(fragment.date, fragment.time));
    }
}
