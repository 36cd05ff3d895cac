/*
 * Bottom sheet that edits one world clock's date and time. onCreateView reads the clock from its
 * arguments, fills the labels and the date and time fields, and builds a MaterialTimePicker and a
 * MaterialDatePicker preset to that value; each field opens its picker through
 * ClockItemClickListener. Confirming a picker runs TimeConfirmClickListener or DateSelectListener,
 * which write hour, minute, time and date here and call WorldTimeActivity.setBaseTime. The
 * MainClock argument hides the remove card and leaves timezone unset, and it stops both listeners
 * from calling formatGmtOffset.
 */
package app.ui;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.ralteza.unitconverter.R;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Date;
import java.util.Locale;

import app.callbacks.ActionClickListener;
import app.callbacks.ClockItemClickListener;

public class WorldTimeFragment extends BottomSheetDialogFragment {

    /**
     * Set only for non-main clocks, from the Timezone argument; formatGmtOffset depends on it.
     */
    public String timezone;
    /**
     * hour and minute seed the time picker when the view is built.
     */
    public int hour = 0;
    public int minute = 0;
    /**
     * date and time default to the moment the fragment is created and are replaced from the
     * DateTime argument; both listeners combine them into the base time.
     */
    public LocalDate date = LocalDate.now();
    public LocalTime time = LocalTime.now();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_world_time, container, false);
        TextView txtCity = view.findViewById(R.id.txtCityLabel);
        TextView txtOffset = view.findViewById(R.id.txtOffsetLabel);
        TextInputEditText inputTime = view.findViewById(R.id.input_time);
        TextInputEditText inputDate = view.findViewById(R.id.input_date);
        MaterialCardView removeButton = view.findViewById(R.id.card_remove_clock);
        // Stays at now only when there are no arguments. A missing DateTime argument makes it
        // null, and the date picker then opens on today.
        LocalDateTime baseDateTime = LocalDateTime.now();
        // Read arguments
        Bundle args = getArguments();
        if (args != null) {
            if (!args.getBoolean("MainClock", false)) {
                txtCity.setText(args.getString("City"));
                txtOffset.setText(args.getString("Offset"));
                // The stored value must be a LocalDateTime, or this cast throws.
                baseDateTime = (LocalDateTime) args.getSerializable("DateTime");
                if (baseDateTime != null) {
                    hour = baseDateTime.getHour();
                    minute = baseDateTime.getMinute();
                    time = baseDateTime.toLocalTime();
                    date = baseDateTime.toLocalDate();
                    // To Use with Date Class
                    ZonedDateTime zonedDateTime = baseDateTime.atZone(ZoneId.systemDefault());
                    // Extract the Date object
                    Date asDate = Date.from(zonedDateTime.toInstant());
                    // Format time with system preference
                    String skeleton = DateFormat.is24HourFormat(requireContext()) ? "Hm" : "hma";
                    String timePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton);
                    SimpleDateFormat timeFormat = new SimpleDateFormat(timePattern, Locale.getDefault());
                    inputTime.setText(timeFormat.format(asDate));
                    // Format date
                    inputDate.setText(baseDateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                }
                timezone = args.getString("Timezone");
            } else {
                // The main clock cannot be removed, so its remove card is hidden.
                removeButton.setVisibility(View.GONE);
                baseDateTime = (LocalDateTime) args.getSerializable("DateTime");
                if (baseDateTime != null) {
                    hour = baseDateTime.getHour();
                    minute = baseDateTime.getMinute();
                    time = baseDateTime.toLocalTime();
                    date = baseDateTime.toLocalDate();
                    // To Use with Date Class
                    ZonedDateTime zonedDateTime = baseDateTime.atZone(ZoneId.systemDefault());
                    // Extract the Date object
                    Date asDate = Date.from(zonedDateTime.toInstant());
                    // Format time with system preference
                    String skeleton = DateFormat.is24HourFormat(requireContext()) ? "Hm" : "hma";
                    String timePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton);
                    SimpleDateFormat timeFormat = new SimpleDateFormat(timePattern, Locale.getDefault());
                    inputTime.setText(timeFormat.format(asDate));
                    // Format date
                    inputDate.setText(baseDateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                }
            }
        }

        view.findViewById(2131362087).setOnClickListener(new ActionClickListener(ActionClickListener.DELETE_CITY, this));


        // Define time format
        boolean isSystem24Hour = DateFormat.is24HourFormat(requireActivity());
        int clockFormat = isSystem24Hour ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H;
        MaterialTimePicker timePicker;
        // Built once per view creation from the stored hour and minute, so it opens at the clock's
        // time in the device's 12- or 24-hour format.
        timePicker = new MaterialTimePicker.Builder().setTimeFormat(clockFormat).setHour(hour).setMinute(minute % 60).setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK).build();
        // Show time picker
        inputTime.setOnClickListener(new ClockItemClickListener(this, 7, timePicker));

        TimeConfirmClickListener timeConfirmListener = new TimeConfirmClickListener(this, timePicker, inputTime, txtOffset);
        timePicker.addOnPositiveButtonClickListener(timeConfirmListener);

        // Build the date picker dialog
        MaterialDatePicker.Builder<Long> datePickerBuilder;
        datePickerBuilder = MaterialDatePicker.Builder.datePicker();
        datePickerBuilder.setTitleText("Select date");
        // Reading the wall time as UTC yields an instant whose UTC date equals the clock's date.
        // That matches how DateSelectListener reads the selection back in UTC.
        datePickerBuilder.setSelection(baseDateTime != null ? baseDateTime.atZone(ZoneId.ofOffset("UTC", ZoneOffset.UTC)).toInstant().toEpochMilli() : MaterialDatePicker.todayInUtcMilliseconds());
        datePickerBuilder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);
        MaterialDatePicker<Long> datePicker = datePickerBuilder.build();
        // Show date picker
        inputDate.setOnClickListener(new ClockItemClickListener(this, 8, datePicker));

        DateSelectListener dateSelectListener = new DateSelectListener(this, inputDate, txtOffset);
        datePicker.addOnPositiveButtonClickListener(dateSelectListener);


        return view;
    }


    /**
     * Uses the zone's offset at the given local date-time, so the result can differ across a
     * daylight-saving change. ZonedDateTime.of resolves times that fall in a gap or overlap.
     * ZoneId.of throws NullPointerException when timezone is null, so this is only valid for
     * non-main clocks. As in ItemAdapter, "Z" becomes "GMT+00:00".
     */
    public final String formatGmtOffset(LocalDateTime localDate) {
        ZonedDateTime zonedDateTime = ZonedDateTime.of(localDate, ZoneId.of(timezone));
        String offset = !zonedDateTime.getOffset().toString().equals("Z") ? zonedDateTime.getOffset().toString() : "+00:00";
        return "GMT" + offset;
    }

}
