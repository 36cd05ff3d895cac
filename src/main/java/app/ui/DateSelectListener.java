package app.ui;

import android.widget.TextView;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.textfield.TextInputEditText;
import com.ralteza.unitconverter.WorldTimeActivity;

import j$.time.Instant;
import j$.time.LocalDateTime;
import j$.time.ZoneOffset;
import j$.time.format.DateTimeFormatter;
import j$.time.format.FormatStyle;

/**
 * Applies a confirmed date pick to the fragment. It then sends the new date plus the fragment's
 * current time to the activity, the same way a time pick does.
 */
public final class DateSelectListener implements MaterialPickerOnPositiveButtonClickListener {
    public final WorldTimeFragment fragment;
    public final TextInputEditText input;
    public final TextView label;

    public DateSelectListener(WorldTimeFragment fragment, TextInputEditText input, TextView label) {
        this.fragment = fragment;
        this.input = input;
        this.label = label;
    }

    @Override
    public final void a(Long selection) {
        WorldTimeFragment fragment = this.fragment;
        // The picker's selection is midnight UTC of the chosen day
        fragment.date = Instant.ofEpochMilli(selection).atZone(ZoneOffset.UTC).b();
        String formattedTime = fragment.date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM));
        input.setText(formattedTime);
        if (!fragment.m.getBoolean("MainClock", false)) {
            label.setText(fragment.formatGmtOffset(LocalDateTime.of(fragment.date, fragment.time)));
        }
        // Call Activity Method to Set Base Date Time
        ((WorldTimeActivity) fragment.S()).setBaseTime(fragment.m.getInt("Position"), LocalDateTime.of(fragment.date, fragment.time));
    }
}
