/*
 * Handles confirmation in WorldTimeFragment's date picker. It stores the chosen day in the
 * fragment and shows it in the date field. For non-main clocks it refreshes the GMT offset label.
 * It then pushes the combined date and time to WorldTimeActivity.setBaseTime for the clock at the
 * fragment's Position argument.
 */
package app.ui;

import android.widget.TextView;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.textfield.TextInputEditText;
import com.ralteza.unitconverter.WorldTimeActivity;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

public final class DateSelectListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final WorldTimeFragment fragment;
    public final TextInputEditText input;
    public final TextView label;

    public DateSelectListener(WorldTimeFragment fragment, TextInputEditText input, TextView label) {
        this.fragment = fragment;
        this.input = input;
        this.label = label;
    }

    @Override
    public final void onPositiveButtonClick(Long selection) {
        WorldTimeFragment fragment = this.fragment;
        // The picker's selection is midnight UTC of the chosen day
        fragment.date = Instant.ofEpochMilli(selection).atZone(ZoneOffset.UTC).toLocalDate();
        String formattedDate = fragment.date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM));
        input.setText(formattedDate);
        // The main clock never gets a timezone and formatGmtOffset needs one, so the label is only
        // recomputed for other clocks. The offset is taken for the new date, which matters when
        // the day crosses a daylight-saving change.
        if (!fragment.requireArguments().getBoolean("MainClock", false)) {
            label.setText(fragment.formatGmtOffset(LocalDateTime.of(fragment.date, fragment.time)));
        }
        // Call Activity Method to Set Base Date Time
        ((WorldTimeActivity) fragment.requireActivity()).setBaseTime(fragment.requireArguments().getInt("Position"), LocalDateTime.of(fragment.date, fragment.time));
    }
}
