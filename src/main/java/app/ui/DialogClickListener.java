/*
 * Handles a button click in the in-app purchase simulator dialog, with index choosing one of three
 * outcomes. Every branch dismisses the dialog, sets the owner's simulated purchase flag, clears
 * its cachedStatus and calls refreshStatus(true). If a current project activity exists, it then
 * posts a ToastOrClipboardTask to that activity's UI thread to show a short toast. Index 0 marks
 * the item purchased, index 1 clears the flag and also fires OBJECT_PURCHASE_ERROR to the script
 * engine, and any other index clears the flag as a reset.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import app.notify.PscHelper;
import com.beingenious.pandahub.R;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;

public final class DialogClickListener implements View.OnClickListener {
    public final int index;
    public final InAppPurchaseObject owner;
    public final AlertDialog dialog;

    public DialogClickListener(final InAppPurchaseObject obj, final AlertDialog dialog, final int kind) {
        index = kind;
        owner = obj;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        switch (index) {
            case 0:
                dialog.dismiss();
                final PSCProjectFolderActivity act = PscHelper.getCurrentProjectActivity();
                final InAppPurchaseObject parent = owner;
                parent.setSimulatedPurchased(true);
                // Cleared after the flag changes and before the refresh, the same way in all three
                // branches.
                parent.cachedStatus = null;
                parent.refreshStatus(true);
                // With no current project activity the purchase state still changes, but no toast
                // is shown.
                if (act != null) {
                    String msg = parent.getContext().getString(R.string.iap_simulator_toast_success);
                    act.runOnUiThread(new ToastOrClipboardTask(act, msg, 2));
                }
                break;
            case 1:
                dialog.dismiss();
                final PSCProjectFolderActivity act2 = PscHelper.getCurrentProjectActivity();
                final InAppPurchaseObject parent2 = owner;
                parent2.setSimulatedPurchased(false);
                parent2.cachedStatus = null;
                parent2.refreshStatus(true);
                // Only the cancel branch fires a script event, addressed by the owner's proxyId.
                UiEventListener m = parent2.manager;
                ((PSCV8Manager) m).evaluateScript("window.core.triggerEvent('" + parent2.proxyId + "', 'OBJECT_PURCHASE_ERROR')", null);
                if (act2 != null) {
                    String msg = parent2.getContext().getString(R.string.iap_simulator_toast_cancelled);
                    act2.runOnUiThread(new ToastOrClipboardTask(act2, msg, 0));
                }
                break;
            // Any index other than 0 or 1, negatives included, takes the reset path.
            default:
                dialog.dismiss();
                final PSCProjectFolderActivity act3 = PscHelper.getCurrentProjectActivity();
                final InAppPurchaseObject parent3 = owner;
                parent3.setSimulatedPurchased(false);
                parent3.cachedStatus = null;
                parent3.refreshStatus(true);
                if (act3 != null) {
                    String msg = parent3.getContext().getString(R.string.iap_simulator_toast_reset);
                    act3.runOnUiThread(new ToastOrClipboardTask(act3, msg, 1));
                }
                break;
        }
    }
}
