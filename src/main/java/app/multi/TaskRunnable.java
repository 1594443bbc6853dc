/*
 * Carries a kind, a target and a boolean, and on run applies the boolean to the target chosen by
 * kind. Kind 0 switches Camera2CameraControl on or off and works with OptionsUpdateRunnable and
 * Runnable kind 0. Turning the control on starts a refresh for any update queued while inactive;
 * turning it off fails the parked completer. Other kinds toggle enabled flags, player silence
 * skipping, an idle timeout and a camera's resume mode. The default, for any kind other than 0 to
 * 5, finishes launcher start-up with deep-link handling.
 */
package app.multi;

import app.dispatch4.ListenerAdapter;

import android.app.ActivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import androidx.camera.core.impl.c0_2;

import f3.CameraController;

import camera.CameraInstance;
import camera.CameraState;
import camera.DualArgRunnable;

import app.concurrent2.FutureUtils;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.launch.LauncherActivity;
import com.dratazo.viewer.activity.publications.menu.NavigationMenuFragment;

import app.parcel2.ListenableFutures;

import delegates.ViewerDelegates;

import futures.CompletionCallback;

import java.util.Iterator;

import org.json.JSONObject;

import player.BoolListenerEvent;
import player.AppPlayer;
import player.IdleTimer;

import app.network.LocationChangeReceiver;

import scan.TimeoutRunnable;

import state.StateToggle;

import sync.SyncRelay;

import util.SyncUtils;

import dratazo.viewer.ViewerImpl;

// Runs one of several deferred tasks, selected by kind, with a boolean argument.
public final class TaskRunnable implements java.lang.Runnable {
    public final int kind;
    public final Object target;
    public final boolean enabled;

    public TaskRunnable(int kind, Object target, boolean enabled) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        boolean z = this.enabled;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                Camera2CameraControl camera2CameraControl = (Camera2CameraControl) obj;
                // Repeating the current value does nothing; only a real change is acted on.
                if (camera2CameraControl.isActive != z) {
                    camera2CameraControl.isActive = z;
                    if (z) {
                        // Catches up on an update that arrived while inactive. A refresh future is
                        // started, and a kind-0 Runnable completes the parked completer when it is
                        // done.
                        if (camera2CameraControl.hasPendingUpdate) {
                            FutureUtils.wrapPending(ListenableFutures.create(new ListenerAdapter(camera2CameraControl.sessionControl, 16))).addListener(new Runnable(camera2CameraControl, 0), camera2CameraControl.executor);
                            camera2CameraControl.hasPendingUpdate = false;
                        }
                        return;
                    }
                    // On deactivation the parked completer, if any, fails, while hasPendingUpdate
                    // is left unchanged so a later activation still refreshes.
                    c0_2 controlException = new c0_2("The camera control has became inactive.");
                    CompletionCallback completionCallback = camera2CameraControl.pendingCompleter;
                    if (completionCallback != null) {
                        completionCallback.setException(controlException);
                        camera2CameraControl.pendingCompleter = null;
                    }
                    return;
                }
                return;
            case 1:
                SyncRelay syncRelay = (SyncRelay) obj;
                syncRelay.target.setEnabled(z);
                return;
            case 2:
                CameraController cameraController = (CameraController) obj;
                String str = SyncUtils.tag;
                AppPlayer appPlayer = cameraController.controller.player;
                // Only a change is stored and announced; listeners get event 23 with a
                // BoolListenerEvent carrying the new value.
                if (appPlayer.silenceSkipping != z) {
                    appPlayer.silenceSkipping = z;
                    appPlayer.listeners.sendEvent(23, new BoolListenerEvent(z, 1));
                    return;
                }
                return;
            case 3:
                StateToggle stateToggle = (StateToggle) obj;
                stateToggle.target.setEnabled(z);
                return;
            case 4:
                LocationChangeReceiver locationChangeReceiver = (LocationChangeReceiver) obj;
                IdleTimer idleTimer = (IdleTimer) locationChangeReceiver.target;
                // active is stored even when the timer is not running. When it is running, every
                // callback and message on the handler is removed. The timeout task is reposted
                // with a 300000 ms (five-minute) delay only if now active, so disabling cancels
                // the pending timeout.
                idleTimer.active = z;
                if (idleTimer.running) {
                    Handler handler = (Handler) idleTimer.handler;
                    handler.removeCallbacksAndMessages(null);
                    if (idleTimer.active) {
                        handler.postDelayed((TimeoutRunnable) idleTimer.timeoutTask, 300000L);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                CameraInstance cameraInstance = (CameraInstance) obj;
                cameraInstance.activeResumingMode = z;
                // The mode flag is always stored; a forced open is tried only when enabling while
                // the camera is still PENDING_OPEN.
                if (z && cameraInstance.state == CameraState.PENDING_OPEN) {
                    cameraInstance.tryForceOpen(false);
                    return;
                }
                return;
            default:
                LauncherActivity launcherActivity = (LauncherActivity) obj;
                // Viewer delegates and the menu fragment class are registered only when the flag
                // is false.
                if (!z) {
                    int i = LauncherActivity.initialFlag;
                    PSCViewer.getInstance().addPublicationDelegate(ViewerDelegates.getInstance());
                    PSCViewer.getInstance().addChannelDelegate(ViewerDelegates.getInstance());
                    ((ViewerImpl) PSCViewer.getInstance()).menuFragmentClass = NavigationMenuFragment.class;
                }
                // Set before the finishing check, so it is true even when the activity is
                // finishing.
                launcherActivity.launchReady = true;
                if (!launcherActivity.isFinishing()) {
                    Uri data = launcherActivity.getIntent().getData();
                    Boolean bool = Boolean.FALSE;
                    if (data != null) {
                        String string = PSCHelper.RESOURCE().getString(R.string.branch_scheme);
                        if (string != null && data.toString().startsWith(string + "://")) {
                            ActivityManager activityManager = (ActivityManager) launcherActivity.getSystemService("activity");
                            // API 23 and above read base activities through getAppTasks, and older
                            // versions use getRunningTasks. Both loops stop at the first task
                            // whose base activity is the project folder activity.
                            if (Build.VERSION.SDK_INT >= 23) {
                                Iterator<ActivityManager.AppTask> it = activityManager.getAppTasks().iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        break;
                                    }
                                    ActivityManager.RecentTaskInfo taskInfo = it.next().getTaskInfo();
                                    if (taskInfo != null && taskInfo.baseActivity != null && taskInfo.baseActivity.getClassName().equals(PSCProjectFolderActivity.class.getName())) {
                                        bool = Boolean.TRUE;
                                        break;
                                    }
                                }
                            } else {
                                Iterator<ActivityManager.RunningTaskInfo> it2 = activityManager.getRunningTasks(Integer.MAX_VALUE).iterator();
                                while (true) {
                                    if (it2.hasNext()) {
                                        if (it2.next().baseActivity.getClassName().equals(PSCProjectFolderActivity.class.getName())) {
                                            bool = Boolean.TRUE;
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // When that activity is already running, the deep link is handed to a
                            // DualArgRunnable on the UI thread.
                            if (bool.booleanValue()) {
                                launcherActivity.runOnUiThread(new DualArgRunnable(launcherActivity, data.toString(), 12));
                            }
                        }
                    }
                    // Stored launch metadata is resolved only when the deep link was not handed
                    // off; without metadata nothing more happens.
                    if (!bool.booleanValue()) {
                        JSONObject pendingData = launcherActivity.launchMetadata;
                        if (pendingData != null) {
                            launcherActivity.resolveChannel(pendingData);
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
