/*
 * Mutable holder whose editText stays null when the no-argument constructor is used.
 */
package k2;

import android.widget.EditText;

/** Holds the format read from a sample stream; also holds the EditText a text helper works on (editText). */
public class a_2 {
    public EditText editText;

    public a_2() {
    }

    public a_2(EditText editText) {
        this.editText = editText;
    }
}
