package app.ui;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeModel;
import com.ralteza.unitconverter.WorldTimeActivity;

import j$.time.LocalDate;
import j$.time.LocalDateTime;
import j$.time.LocalTime;
import j$.time.ZoneId;
import j$.time.ZonedDateTime;
import j$.util.DesugarDate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Applies a confirmed time pick to the fragment. It refreshes the time field and, for non-main
 * clocks, the offset label. Then it sends the fragment's date plus the new time to the activity as
 * the base date-time.
 */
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
        TimeModel model;
        model = timePicker.N0;
        // The % 24 keeps the hour within 0..23, which LocalTime.of requires; it throws
        // DateTimeException outside that range.
        fragment.hour = model.k % 24;
        fragment.minute = model.l;
        fragment.time = LocalTime.of(fragment.hour, fragment.minute);

        // To Use with Date Class
        LocalDateTime utcDateTime = fragment.time.atDate(LocalDate.now());
        ZonedDateTime zonedDateTime = utcDateTime.n(ZoneId.systemDefault());
        Date date = DesugarDate.from(zonedDateTime.toInstant());
        // The skeleton "Hm" asks for 24-hour output and "hma" for 12-hour output with an AM/PM
        // marker. getBestDateTimePattern reorders either one for the default locale.
        String pattern = DateFormat.is24HourFormat(fragment.T()) ? "Hm" : "hma";
        String formattedTime = DateFormat.getBestDateTimePattern(Locale.getDefault(), pattern);
        SimpleDateFormat dateFormat = new SimpleDateFormat(formattedTime, Locale.getDefault());
        input.setText(dateFormat.format(date));
        if (!fragment.m.getBoolean("MainClock", false)) {
            // The offset depends on date and time together, since a zone's offset can change
            // across the year with daylight saving.
            label.setText(fragment.formatGmtOffset(LocalDateTime.of(fragment.date, fragment.time)));
        }
        // Call Activity Method to Set Base Date Time
        ((WorldTimeActivity) fragment.S()).setBaseTime(fragment.m.getInt("Position"), LocalDateTime.of(fragment.date, fragment.time));
    }
}
