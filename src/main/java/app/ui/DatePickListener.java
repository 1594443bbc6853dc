/*
 * Writes a date chosen in a DatePickerDialog into a text input, formatting it with the DateFormat
 * kept as the listener's source.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.menu.MenuClickListener;

import java.text.DateFormat;
import java.util.Calendar;

public final class DatePickListener implements DatePickerDialog.OnDateSetListener {
    public final MenuClickListener binding;

    public DatePickListener(MenuClickListener menuClickListener) {
        this.binding = menuClickListener;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The dialog's zero-based
        // month goes in unchanged, and the time of day stays the current time.
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, dayOfMonth);
        MenuClickListener menuClickListener = this.binding;
        ((TextInputTask) menuClickListener.data).owner.inputView.setText(((DateFormat) menuClickListener.source).format(calendar.getTime()));
    }
}
