package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.picker.DatePickBinding;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Writes the chosen date into the owner text field using the binding's DateFormat.
 */
public final class DatePickListener implements DatePickerDialog.OnDateSetListener {
    public final DatePickBinding binding;

    public DatePickListener(DatePickBinding datePickBinding) {
        this.binding = datePickBinding;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Starts from now, so the time of day is the current time and only year, month and day are
        // replaced.
        Calendar calendar = Calendar.getInstance();
        calendar.set(1, year);
        // Month is 0-based, as the dialog supplies it.
        calendar.set(2, month);
        calendar.set(5, dayOfMonth);
        DatePickBinding datePickBinding = this.binding;
        ((TextInputTask) datePickBinding.target).owner.textView.setText(((DateFormat) datePickBinding.format).format(calendar.getTime()));
    }
}
