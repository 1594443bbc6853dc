/*
 * Dispatches a single deferred action chosen by an integer kind, casting the stored target to the
 * type that kind expects. A target of the wrong type fails with ClassCastException when run. Kind
 * 0 finishes a camera-options update by completing the parked completer. Other kinds reopen
 * cameras, drive lifecycle pause and stop, drain an image queue, settle a side sheet, persist a
 * string queue, close an ARCore session, deliver player messages or wake a NIO selector. Any kind
 * outside 0 to 28 falls to the selector-waking default.
 */
package app.multi;

import androidx.camera.core.impl.DeferredAction;
import activity.PendingRunnableHolder;

import camera.CameraSession;
import analytics.EventAction;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.i0_2;
import androidx.lifecycle.o_2;
import androidx.lifecycle.x_2;
import androidx.media3.ui.PlayerView;

import ar.ArCore;
import ar.Camera;

import camera.CameraInstance;
import camera.CameraState;
import camera.ReopenTask;

import http.RequestState;
import capture.RequestTracker;

import com.appsflyer.AFLogger;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.ar.core.Session;
import com.google.firebase.messaging.h0;
import com.journeyapps.barcodescanner.BarcodeView;
import com.dratazo.viewer.activity.publication.PublicationActivity;

import concurrent.Threads;

import core.CaptureProcessor;
import core.CaptureRequestHolder;
import core.ImageFrame;
import core.ImageQueue;

import dragging.DragHelper;

import endicon.ClearIconDelegate;
import endicon.DropdownIconDelegate;

import futures.CancellableFuture;
import futures.CompletionCallback;

import java.nio.channels.Selector;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

import launch.ActivityLaunchBuilder;

import media.AudioManagers;

import network.SelectorWaker;

import playback.PlaybackControl;
import playback.PlaybackView;

import player.AppPlayer;
import player.NoisyReceiver;
import player.PlaybackException;
import player.PlayerInternal;
import player.PlayerMessage;

import registry.ChannelRegistry;

import scan.BarcodeViewTasks;

import sessions.AudioSessionHolder;

import sheet.BottomSheetHolder;

import app.holder.SessionStore;

import sync.SyncJob;
import sync.SyncTrigger;

import v.HandlerWrapper;
import bindings.Logs;
import util.SyncUtils;
import util.ValueDispatch;

// Runs one of several deferred tasks, selected by kind.
public final class Runnable implements java.lang.Runnable {
    public final int kind;
    /**
     * Untyped payload; each case casts it, so it must match the kind given to the constructor.
     */
    public final Object target;

    /**
     * Always builds kind 23, which delivers the given player message; the player argument is not
     * stored.
     */
    public Runnable(PlayerInternal playerInternal, PlayerMessage message) {
        this.kind = 23;
        this.target = message;
    }

    /**
     * Kind values 0 to 28 select a case; any other value runs the selector-waking default.
     */
    public Runnable(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Camera2CameraControl camera2CameraControl = (Camera2CameraControl) this.target;
                // Completes the update parked by OptionsUpdateRunnable, then clears the field so
                // that a later deactivation or newer update does not try to complete it again.
                CompletionCallback completionCallback = camera2CameraControl.pendingCompleter;
                if (completionCallback != null) {
                    completionCallback.set(null);
                    camera2CameraControl.pendingCompleter = null;
                    return;
                }
                return;
            case 1:
                PublicationActivity publicationActivity = (PublicationActivity) this.target;
                int i = PublicationActivity.initialState;
                publicationActivity.setProgressHidden(true);
                publicationActivity.loadPublication();
                return;
            case 2:
                ReopenTask reopenTask = (ReopenTask) this.target;
                CameraInstance cameraInstance = reopenTask.camera;
                // The reopen is skipped unless the camera is still PENDING_OPEN when the task
                // runs, since its state may have changed while the task was queued.
                if (cameraInstance.state == CameraState.PENDING_OPEN) {
                    cameraInstance.tryOpen(false);
                    return;
                }
                return;
            case 3:
                SessionStore sessionStore = (SessionStore) this.target;
                CameraInstance cameraInstance2 = (CameraInstance) sessionStore.value;
                // The session is opened only if the camera is still OPENED at run time.
                if (cameraInstance2.state == CameraState.OPENED) {
                    cameraInstance2.openSession();
                    return;
                }
                return;
            case 4:
                ((CancellableFuture) this.target).cancel(true);
                return;
            case 5:
                i0_2 processOwner = (i0_2) this.target;
                x_2 lifecycleRegistry = processOwner.f;
                // When field b is zero, c is set and ON_PAUSE is sent. Then, only if a is zero and
                // c is set (here or earlier), ON_STOP is sent and d is set, so ON_STOP never goes
                // out while c is false.
                if (processOwner.b == 0) {
                    processOwner.c = true;
                    lifecycleRegistry.e(o_2.ON_PAUSE);
                }
                if (processOwner.a == 0 && processOwner.c) {
                    lifecycleRegistry.e(o_2.ON_STOP);
                    processOwner.d = true;
                    return;
                }
                return;
            case 6:
                PendingRunnableHolder pendingRunnableHolder = (PendingRunnableHolder) this.target;
                java.lang.Runnable runnable = pendingRunnableHolder.pending;
                // Runs the held runnable once and clears it only after it returns, so an exception
                // leaves it in place.
                if (runnable != null) {
                    runnable.run();
                    pendingRunnableHolder.pending = null;
                    return;
                }
                return;
            case 7:
                ((DeferredAction) this.target).run();
                return;
            case 8:
                ImageQueue imageQueue = (ImageQueue) this.target;
                // Under the queue lock, the pending-task reference is cleared and the stored
                // frame, if any, is taken and analyzed while the lock is still held. With no
                // stored frame the task only clears the reference.
                synchronized (imageQueue.lock) {
                    imageQueue.pendingTask = null;
                    ImageFrame imageFrame = imageQueue.pendingFrame;
                    if (imageFrame != null) {
                        imageQueue.pendingFrame = null;
                        imageQueue.analyze(imageFrame);
                    }
                }
                return;
            case 9:
                CaptureProcessor captureProcessor = (CaptureProcessor) this.target;
                captureProcessor.process();
                return;
            case 10:
                PlaybackControl playbackControl = (PlaybackControl) this.target;
                playbackControl.update(false);
                return;
            case 11:
                PlaybackView playbackView = (PlaybackView) this.target;
                playbackView.refresh();
                return;
            case 12:
                PlayerView playerView = (PlayerView) this.target;
                playerView.invalidate();
                return;
            case 13:
                BottomSheetHolder bottomSheetHolder = (BottomSheetHolder) this.target;
                // The flag is reset before deciding whether another settling step is needed.
                bottomSheetHolder.settling = false;
                SideSheetBehavior<?> sideSheetBehavior = (SideSheetBehavior) bottomSheetHolder.behavior;
                DragHelper dragHelper = com.google.android.material.sidesheet.SideSheetAccess.dragHelper(sideSheetBehavior);
                // Keeps stepping toward the target state while the drag helper still reports
                // settling. Otherwise the state is set only while the sheet is settling (2).
                if (dragHelper != null && dragHelper.continueSettling()) {
                    bottomSheetHolder.continueTo(bottomSheetHolder.targetState);
                    return;
                } else if (sideSheetBehavior.getState() == 2) {
                    sideSheetBehavior.setState(bottomSheetHolder.targetState);
                    return;
                } else {
                    return;
                }
            case 14:
                RequestTracker requestTracker = (RequestTracker) ((ChannelRegistry) ((CaptureRequestHolder) this.target).registry).store;
                if (requestTracker != null) {
                    RequestState requestState = requestTracker.state;
                    Threads.checkMainThread();
                    // Only a request that is neither finished nor cancelled is marked cancelled,
                    // so repeated runs change nothing. A null tracker means nothing to cancel.
                    if (!requestState.finished && !requestState.cancelled) {
                        requestState.cancelled = true;
                        return;
                    }
                    return;
                }
                return;
            case 15:
                BarcodeViewTasks.resume((BarcodeView) ((BarcodeViewHolder) this.target).view);
                return;
            case 16:
                ArCore arCore = ((Camera) this.target).getArCore();
                Session session = arCore.session;
                // The session is read once outside the lock and checked again inside its monitor.
                // Two concurrent runs therefore close it only once and both leave the field null.
                if (session != null) {
                    synchronized (session) {
                        if (arCore.session != null) {
                            session.close();
                            arCore.session = null;
                        }
                    }
                    return;
                }
                return;
            case 17:
                // AppsFlyer's lazy log call; the served AppsFlyer logs the message through afDebugLog.
                AFLogger.afDebugLog(String.valueOf(((Function1) this.target).invoke(null)));
                return;
            case 18:
                ChannelRegistry channelRegistry = (ChannelRegistry) this.target;
                // The deque itself is the lock, so the stored string is one consistent snapshot.
                // Each item is followed by the separator: items x and y with separator "," are
                // stored as "x,y,", and an empty deque stores "". commit writes synchronously.
                synchronized ((ArrayDeque) channelRegistry.items) {
                    SharedPreferences.Editor edit = ((SharedPreferences) channelRegistry.store).edit();
                    String str2 = (String) channelRegistry.key;
                    StringBuilder sb2 = new StringBuilder();
                    Iterator it = ((ArrayDeque<String>) channelRegistry.items).iterator();
                    while (it.hasNext()) {
                        sb2.append((String) it.next());
                        sb2.append((String) channelRegistry.separator);
                    }
                    edit.putString(str2, sb2.toString()).commit();
                }
                return;
            case 19:
                h0 h0Var = (h0) this.target;
                Log.w("FirebaseMessaging",
                        "Service took too long to process intent: " + h0Var.a.getAction() + " finishing.");
                h0Var.b.d(null);
                return;
            case 20:
                ActivityLaunchBuilder activityLaunchBuilder = (ActivityLaunchBuilder) this.target;
                ((Context) activityLaunchBuilder.context).unregisterReceiver((NoisyReceiver) activityLaunchBuilder.receiver);
                return;
            case 21:
                NoisyReceiver noisyReceiver = (NoisyReceiver) this.target;
                // Acts only while the manager still reports the receiver as registered, so a task
                // queued before unregistering does nothing. The values 3 and false are passed
                // through unchanged.
                if (noisyReceiver.manager.registered) {
                    noisyReceiver.listener.player.updatePlayWhenReady(3, false);
                    return;
                }
                return;
            case 22:
                AppPlayer appPlayer = (AppPlayer) this.target;
                AudioSessionHolder audioSessionHolder = appPlayer.audioState;
                Context context = appPlayer.context;
                String str = SyncUtils.tag;
                // A fresh audio session id is stored on the holder first, and the same boxed id is
                // then posted in a ValueDispatch. It is posted only while the handler's looper
                // thread is alive, because a Handler on a dead looper does not run posted work.
                Integer integer = (Integer) (audioSessionHolder.sessionId = AudioManagers.get(context).generateAudioSessionId());
                ValueDispatch valueDispatch = new ValueDispatch(audioSessionHolder, integer, 0);
                HandlerWrapper handlerWrapper = (HandlerWrapper) audioSessionHolder.handlerWrapper;
                if (handlerWrapper.handler.getLooper().getThread().isAlive()) {
                    handlerWrapper.post(valueDispatch);
                    return;
                }
                return;
            case 23:
                PlayerMessage playerMessage = (PlayerMessage) this.target;
                try {
                    synchronized (playerMessage) {
                    }
                    try {
                        // markProcessed(true) sits in finally, so the message is marked processed
                        // even when handleMessage throws. A PlaybackException is then logged and
                        // rethrown unchecked, since run cannot throw checked exceptions.
                        playerMessage.target.handleMessage(playerMessage.type, playerMessage.payload);
                    } finally {
                        playerMessage.markProcessed(true);
                    }
                    return;
                } catch (PlaybackException e) {
                    Logs.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            case 24:
                SyncJob syncJob = ((SyncTrigger) this.target).job;
                // The scheduled flag is already false by the time start runs.
                syncJob.scheduled = false;
                syncJob.start();
                return;
            case 25:
                CameraSession cameraSession = (CameraSession) this.target;
                // Event 1028 is sent with the current event time before the listeners are
                // released, so they still receive it.
                cameraSession.sendEvent(cameraSession.currentEventTime(), 1028, new EventAction(7));
                cameraSession.listeners.release();
                return;
            case 26:
                ((ClearIconDelegate) this.target).setVisible(true);
                return;
            case 27:
                DropdownIconDelegate dropdownIconDelegate = (DropdownIconDelegate) this.target;
                boolean popupShowing = dropdownIconDelegate.textView.isPopupShowing();
                // The expanded state is synced to whether the dropdown popup is actually showing,
                // both through setExpanded and directly in the field.
                dropdownIconDelegate.setExpanded(popupShowing);
                dropdownIconDelegate.expanded = popupShowing;
                return;
            case 28:
                ((TextInputLayout) this.target).getEditText().requestLayout();
                return;
            default:
                SelectorWaker selectorWaker = (SelectorWaker) this.target;
                // Wakes the selector at once. If a permit was free and no other run holds the busy
                // flag, it tries the semaphore 100 times with a 10 ms timeout each, about one
                // second at most with no permits, stopping early on interrupt. It then wakes the
                // selector again and resets the busy flag in finally. Any exception is swallowed.
                try {
                    AtomicBoolean atomicBoolean = selectorWaker.busy;
                    Semaphore semaphore = selectorWaker.permits;
                    boolean tryAcquire = semaphore.tryAcquire();
                    Selector selector = selectorWaker.selector;
                    selector.wakeup();
                    if (tryAcquire) {
                        // Another run already holds the busy flag, so this run only wakes the
                        // selector again and returns.
                        if (atomicBoolean.getAndSet(true)) {
                            selector.wakeup();
                            return;
                        }
                        int i3 = 0;
                        try {
                            while (i3 < 100) {
                                try {
                                    semaphore.tryAcquire(10L, TimeUnit.MILLISECONDS);
                                    i3++;
                                } catch (InterruptedException unused) {
                                    break;
                                }
                            }
                            selector.wakeup();
                        } finally {
                            atomicBoolean.set(false);
                        }
                    }
                    return;
                } catch (Exception unused2) {
                    return;
                }
        }
    }
}
