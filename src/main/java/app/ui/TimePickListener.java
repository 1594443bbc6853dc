/*
 * Writes a time picked in a TimePickerDialog into the owning text input as zero-padded HH:MM, so 9
 * and 5 become "09:05".
 */
package app.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import listener.ClickListener;

public final class TimePickListener implements TimePickerDialog.OnTimeSetListener {
    public final ClickListener binding;

    public TimePickListener(ClickListener clickListener) {
        this.binding = clickListener;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        ((TextInputTask) this.binding.target).owner.inputView.setText((CharSequence) String.format("%02d:%02d", Integer.valueOf(hourOfDay), Integer.valueOf(minute)));
    }
}
