/*
 * run switches on kind and casts target and value to the types that kind needs, so a wrong pairing
 * fails with a ClassCastException when it runs. Every kind other than 8, 9 and 12 takes the
 * billing path.
 */
package app.maptiles;

import android.util.Log;

import androidx.drawerlayout.widget.DrawerLayout;

import app.billing.BillingManager;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import socket.SocketManager;

/**
 * Deferred steps told apart by kind: 8 the project folder's drawer once the project is ready
 * (activity, drawer), 9 the end of a language switch (activity, language), 12 the opening of a
 * socket manager's connection (manager, open callback or null), 17 the consumption of a purchase
 * (billing manager, purchase token).
 */
public class TileTask implements Runnable {
    /**
     * Chooses the branch in run; target and value mean different things for each kind.
     */
    public final int kind;
    public final Object target;
    public final Object value;

    public TileTask(int kind, Object target, Object value, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 8: {
                // The drawer follows the activity's setting: unlocked (0) when enabled, else locked closed (1).
                PSCProjectFolderActivity activity = (PSCProjectFolderActivity) this.target;
                DrawerLayout drawer = (DrawerLayout) this.value;
                // A null drawer is skipped, so the task does nothing when the layout has none.
                if (drawer != null) {
                    drawer.setDrawerLockMode(activity.drawerEnabled ? 0 : 1);
                }
                return;
            }
            case 9: {
                // The back and master worlds are told of the new language too.
                PSCProjectFolderActivity activity = (PSCProjectFolderActivity) this.target;
                String language = (String) this.value;
                // The ids are read from folderState.data when the task runs and inserted as text;
                // a missing key puts 'null' into the script.
                Object backId = activity.folderState.data.get("backId");
                activity.folderState.manager.runScript("window.core.triggerEvent('" + backId + "', 'LANGUAGE_CHANGED', ['" + language + "'])", null);
                Object masterId = activity.folderState.data.get("masterId");
                activity.folderState.manager.runScript("window.core.triggerEvent('" + masterId + "', 'LANGUAGE_CHANGED', ['" + language + "'])", null);
                return;
            }
            // value may be null and is passed on unchanged.
            case 12:
                ((SocketManager) this.target).open(this.value);
                return;
            // Default rather than case 17, so any unlisted kind is treated as a billing task.
            default: {
                // Without a billing service the purchase cannot be consumed: the token is let go so
                // a later call may try again.
                BillingManager manager = (BillingManager) this.target;
                Log.w("BillingManager", "Cannot consume purchase " + this.value + ": billing unavailable");
                // Removal happens under the set's own monitor; code that adds tokens has to lock
                // the same object.
                synchronized (manager.pendingTokens) {
                    manager.pendingTokens.remove(this.value);
                }
            }
        }
    }
}
