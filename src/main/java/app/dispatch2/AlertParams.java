/*
 * A mutable set of dialog settings: only context is fixed at construction, and every other field
 * stays null until a caller sets it.
 */
package app.dispatch2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

// The values an alert dialog is built from.
public class AlertParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;

    public AlertParams(Context context) {
        this.context = context;
    }
}
