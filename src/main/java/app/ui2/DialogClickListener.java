/*
 * Listens for dialog clicks and acts on the object passed at construction, whose type the kind
 * decides.
 */
package app.ui2;

import android.content.DialogInterface;
import android.text.Editable;

import widget.Refreshable;
import com.dratazo.viewer.activity.launch.LauncherActivity;
import choice.ChoiceState;

import java.util.Objects;

/**
 * Kind 0 reads the text from a Refreshable (the typed-link field); any other kind records the tapped item in a
 * ChoiceState.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.kind) {
            case 0: {
                Editable ve = ((Refreshable)this.target).getText();
                // A null text throws NullPointerException here rather than at toString.
                Objects.requireNonNull(ve);
                String v = ve.toString();
                // An empty entry launches nothing.
                if(!v.isEmpty()) {
                    LauncherActivity.startLauncher(null, true, v);
                }

                break;
            }
            default: {
                ChoiceState choiceState = (ChoiceState)this.target;
                // which is the tapped item's index; the pending index is reset to -1 and the
                // dialog is dismissed at once.
                choiceState.selectedIndex = which;
                choiceState.pendingIndex = -1;
                dialog.dismiss();
            }
        }
    }
}
