/*
 * Reloads or closes the open publication, chosen by action: 0 reloads and any other value closes.
 * Both paths need the current publication, the Project returned by w_2.J().F(), its manager and
 * that manager's activity. If any of these is null, nothing happens and no event is sent. Closing,
 * and a reload that cannot proceed, both finish the activity after setting on it whether to reload
 * and whether to stay silent.
 */
package dratazo.viewer;

import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.external.PSCPublication;

import app.download.PublicationManager;

import app.publication2.Project;

import app.notify.ThreadHelper;

import viewer.PublicationEvent;
import viewer.DelegateRegistry;

import app.tasks.DeferredTask;

public final class PublicationReloadTask implements Runnable {
    public final boolean silent;
    public final int action;

    public PublicationReloadTask(boolean silent, int action) {
        this.action = action;
        this.silent = silent;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                PSCPublication current = (PSCPublication) PublicationManager.getInstance().currentPublication;
                if (current != null) {
                    Project project = w_2.J().F();
                    if (project != null) {
                        PSCV8Manager manager = project.manager;
                        if (manager != null) {
                            PSCProjectFolderActivity activity = manager.activity;
                            if (activity != null) {
                                boolean silent = this.silent;
                                if (!silent) {
                                    // Reloading is announced before the model is checked, so
                                    // delegates receive it even when the reload later falls back
                                    // to finishing the activity.
                                    DelegateRegistry.getInstance().dispatchPublicationEvent(PublicationEvent.Reloading, current, null);
                                }
                                PSCPublicationModel model = PublicationManager.getInstance().findModelByPublication(current);
                                if (model != null && model.isSynced()) {
                                    String deviceId = model.getDeviceId();
                                    long version = model.getUpdatedAt();
                                    Project reloaded = w_2.J().N(version, deviceId, true);
                                    // On success only the device id and version are updated,
                                    // because currentPublication already holds this publication;
                                    // the DeferredTask gets the new Project together with the
                                    // existing activity.
                                    if (reloaded != null) {
                                        PublicationManager.getInstance().currentDeviceId = deviceId;
                                        PublicationManager.getInstance().currentVersion = version;
                                        ThreadHelper.runInBackground(new DeferredTask(reloaded, activity, current, Boolean.valueOf(silent), 11));
                                        return;
                                    }
                                }
                                // This fallback runs when the model is missing or unsynced or no
                                // Project is found; the flags are set before finishAfterTransition
                                // so they are in place when the activity finishes.
                                activity.reloadOnFinish = Boolean.TRUE;
                                activity.silent = Boolean.valueOf(silent);
                                activity.finishAfterTransition();
                            }
                        }
                    }
                }
                return;
            }
            default:
                if ((PSCPublication) PublicationManager.getInstance().currentPublication != null) {
                    Project project = w_2.J().F();
                    if (project != null) {
                        PSCV8Manager manager = project.manager;
                        if (manager != null) {
                            PSCProjectFolderActivity activity = manager.activity;
                            if (activity != null) {
                                // Closing differs from the reload fallback only in setting
                                // reloadOnFinish to FALSE.
                                activity.reloadOnFinish = Boolean.FALSE;
                                activity.silent = Boolean.valueOf(this.silent);
                                activity.finishAfterTransition();
                            }
                        }
                    }
                }
                return;
        }
    }
}
