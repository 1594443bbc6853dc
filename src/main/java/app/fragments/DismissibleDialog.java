/*
 * Holds a dialog and its dismiss listener as two mutable fields, both null until assigned.
 */
package app.fragments;

import android.content.DialogInterface;

// A dialog of a fragment with the listener told when it is dismissed.
public class DismissibleDialog {

    public DialogInterface dialog;

    public DialogInterface.OnDismissListener dismissListener;
}
