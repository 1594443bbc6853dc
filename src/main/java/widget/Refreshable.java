/*
 * Passes its three constructor arguments straight to AppCompatEditText. It has no two-argument
 * constructor, so plain XML inflation cannot create it.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The text field of the publication list's URL dialog: a plain editable text view. */
public class Refreshable extends AppCompatEditText {
    public Refreshable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
