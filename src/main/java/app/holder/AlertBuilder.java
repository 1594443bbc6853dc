/*
 * Setters write into an AlertParams and return this for chaining; create copies those values into
 * a platform AlertDialog.Builder. Calling prepare before create gives the dialog an OK button when
 * none was set.
 */
package app.holder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import app.dispatch2.AlertParams;

// Collects the parts of an alert dialog in params, then builds the dialog.
public class AlertBuilder {
    /**
     * Holds the context used by prepare and create; create also passes params.message on, whatever
     * it holds.
     */
    public final AlertParams params;

    public AlertBuilder(Context context) {
        this.params = new AlertParams(context);
    }

    public AlertBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public AlertBuilder setView(View view) {
        params.view = view;
        return this;
    }

    public AlertBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
        return this;
    }

    public AlertBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeText = text;
        params.negativeListener = listener;
        return this;
    }

    // Gives a message dialog its dismiss button: OK, unless a positive button is set.
    public AlertBuilder prepare() {
        // Only the text is filled in; the listener stays as set, possibly null, and a platform
        // button with a null listener still closes the dialog.
        if (params.positiveText == null) {
            params.positiveText = params.context.getText(android.R.string.ok);
        }
        return this;
    }

    public AlertDialog create() {
        // A new platform builder on each call, so create can run again after more setters and
        // gives a separate dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(params.context);
        builder.setTitle(params.title);
        builder.setMessage(params.message);
        // View and buttons are applied only when present; a button whose text is null is left off
        // the dialog.
        if (params.view != null) {
            builder.setView(params.view);
        }
        if (params.positiveText != null) {
            builder.setPositiveButton(params.positiveText, params.positiveListener);
        }
        if (params.negativeText != null) {
            builder.setNegativeButton(params.negativeText, params.negativeListener);
        }
        return builder.create();
    }
}
