/*
 * Handles the simulator dialog's reset-all button. It dismisses the dialog and removes the stored
 * simulator preference for every product id in the simulator registry. It then broadcasts
 * IAP_SIMULATOR_RESET_ALL locally and shows a short confirmation toast.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.notify.PscHelper;
import com.beingenious.pandahub.R;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

public final class ResetAllClickListener implements View.OnClickListener {
    public final InAppPurchaseObject owner;
    public final AlertDialog dialog;
    public final PSCProjectFolderActivity activity;

    public ResetAllClickListener(final InAppPurchaseObject pOwner, final AlertDialog pDialog,
                          final PSCProjectFolderActivity pActivity) {
        owner = pOwner;
        dialog = pDialog;
        activity = pActivity;
    }

    @Override
    public final void onClick(final View view) {
        InAppPurchaseObject this_ = owner;
        dialog.dismiss();
        final Context context = this_.getContext();
        // Each key is the prefix joined to the product id; for example, product p1 clears
        // "iap_simulator_p1".
        for (final String productId : InAppPurchaseObject.readSimulatorRegistry()) {
            PscHelper.removePreference("iap_simulator_"+ productId);
        }
        // The local broadcast manager queues the message for the receivers registered for its
        // action and delivers it later on its handler, not in this click.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("IAP_SIMULATOR_RESET_ALL"));
        // The toast is shown on the given activity, while its text is read through the owner's
        // context.
        Toast.makeText(activity, this_.getContext().getString(R.string.iap_simulator_toast_reset_all), Toast.LENGTH_SHORT).show();
    }
}
