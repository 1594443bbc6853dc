/*
 * Bundles many small deferred jobs into one Runnable. The kind chosen at construction selects
 * which job run() executes, and target is cast to the type that job expects, so a mismatched pair
 * fails with ClassCastException. Most kinds make one UI or state update and return. Kind 0 reposts
 * itself each animation frame until an auto-scroll ends, kind 6 loops and waits on its target
 * until no entries remain, and every kind outside 0 to 28 drains a SerialExecutor queue. Jobs
 * change their targets' fields directly and synchronize on locks owned by those targets.
 */
package app.support;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.dratazo.sdk.core.ui.activity.video.PSCExoVideoViewActivity;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;
import com.dratazo.viewer.activity.publications.publications.view.PublicationsRecyclerView;

import publications2.DelayedUiTask;
import publications2.FragmentUiTask;
import publications2.ReloadTask;

import app.ui.AnimatedPlayerView;
import app.ui.DelayedDispatchTask;
import app.ui.DropDownLayoutListener;
import app.ui.RichTextView;
import app.ui.FrameAnimationView;
import components.FrameUpdate;
import app.ui.LayerState;
import app.ui.ModalObject;
import app.ui.OpacityTask;
import app.ui.ScrollContainer;
import app.ui.BaseAnimationView;
import app.ui.TransformLayout;
import app.ui.ViewTask;
import app.ui.VisibilityToggle;
import app.ui.ZoomView;

import tasks.DispatchRunnable;

import android.app.Activity;
import com.airbnb.lottie.LottieAnimationView;
import beacon.BeaconController;
import logging.BeaconLog;
import download.DownloadRegistry;
import download.DownloadTask;
import executor.CancelableRunnable;
import executor.SerialExecutor;
import executor.WorkerState;
import app.notify.PscHelper;
import logging.Logger;
import zoom.MapViewport;
import zoom.ScaleListener;
import zoom.ZoomController;
import net.SocketCloser;
import overlay.OverlayHolder;
import messaging.RemoteMessageParts;
import views.ViewCache;
import wakelock.WakeLockEntry;
import widget.ListTargetView;
import tasks.ChainedTask;
import worker.TaskWorker;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.WeakHashMap;

public final class DelayedTask implements Runnable {
    // Selects which job run() performs on the target.
    public final int kind;

    /**
     * Held as Object because its real type depends on kind; each case casts it when used.
     */
    public final Object target;

    /**
     * Both fields are final, so an instance performs the same job every time it runs.
     */
    public DelayedTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs under entry.lock, so the held check and the release steps cannot interleave with other
     * code locking the same object. If forceRelease leaves the entry still held, a second release
     * attempt follows.
     */
    private final void releaseOnTimeout() {
        WakeLockEntry entry = (WakeLockEntry) this.target;
        synchronized (entry.lock) {
            if (entry.isHeld()) {
                Log.e("WakeLock", String.valueOf(entry.tag) + " ** IS FORCE-RELEASED ON TIMEOUT **");
                entry.forceRelease();
                if (entry.isHeld()) {
                    entry.refCount = 1;
                    entry.release();
                }
            }
        }
    }

    /**
     * process() runs while chainedTask.lock is held, so it cannot overlap other code synchronized
     * on that lock.
     */
    private final void runChainedTask() {
        ChainedTask chainedTask = (ChainedTask) this.target;
        synchronized (chainedTask.lock) {
            ((TaskWorker) chainedTask.worker).process();
        }
    }

    /**
     * Returns only once the list c is empty, so the thread running it stays busy for as long as
     * entries remain. Each round scans under the callQueue monitor, then either collects entries
     * to close or waits.
     */
    private final void cleanupConnections() {
        com.squareup.okhttp.l_2 callQueue = (com.squareup.okhttp.l_2) this.target;
        // Evicts expired connections and idle ones above the limit, otherwise waits until the next one may expire.
        while (true) {
            ArrayList arrayList;
            synchronized (callQueue) {
                if (callQueue.c.isEmpty()) {
                    return;
                }
                arrayList = new ArrayList<>();
                long nanoTime = System.nanoTime();
                // waitNanos starts at b and is lowered to the smallest remaining time among kept
                // entries for which d() is true.
                long waitNanos = callQueue.b;
                LinkedList linkedList = callQueue.c;
                // Both passes walk c from its tail toward its head.
                ListIterator listIterator = linkedList.listIterator(linkedList.size());
                int idleCount = 0;
                while (listIterator.hasPrevious()) {
                    com.squareup.okhttp.k_2 callEntry = (com.squareup.okhttp.k_2) listIterator.previous();
                    // An entry is kept when remaining is positive and c() is true. For example,
                    // b() of 1000, b of 5000 and a current time of 4000 leave 2000 ns. Any other
                    // entry is unlinked and queued for closing.
                    long remaining = callEntry.b() + callQueue.b - nanoTime;
                    if (remaining > 0L && callEntry.c()) {
                        if (callEntry.d()) {
                            idleCount++;
                            waitNanos = Math.min(waitNanos, remaining);
                        }
                        continue;
                    }
                    listIterator.remove();
                    arrayList.add(callEntry);
                }
                LinkedList linkedList2 = callQueue.c;
                ListIterator listIterator2 = linkedList2.listIterator(linkedList2.size());
                // Removes entries passing d() from the tail end while idleCount stays above a.
                // With a of 5 and idleCount 7, the two tail-most such entries are removed.
                while (listIterator2.hasPrevious() && idleCount > callQueue.a) {
                    com.squareup.okhttp.k_2 callEntry2 = (com.squareup.okhttp.k_2) listIterator2.previous();
                    if (callEntry2.d()) {
                        arrayList.add(callEntry2);
                        listIterator2.remove();
                        idleCount--;
                    }
                }
                // Waits only when this round found nothing to close. wait() releases the callQueue
                // monitor, and a notify on callQueue or the timeout restarts the scan.
                if (arrayList.isEmpty()) {
                    try {
                        // Splits the nanosecond wait into millis plus leftover nanos: 2,500,000 ns
                        // becomes 2 ms and 500,000 ns.
                        long waitMillis = waitNanos / 1000000L;
                        int extraNanos = (int) (waitNanos - 1000000L * waitMillis);
                        callQueue.wait(waitMillis, extraNanos);
                        continue;
                    } catch (InterruptedException e) {
                        // an interrupt only ends the wait early
                    }
                }
            }
            // Sockets are closed after the synchronized block ends, so callQueue is not locked
            // during the closes. After an interrupted wait the list is empty, so nothing is closed
            // and the scan repeats.
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                SocketCloser.closeQuietly(((com.squareup.okhttp.k_2) arrayList.get(i)).c);
            }
        }
    }

    /**
     * Runs the executor's queued tasks one at a time on the calling thread. Only the first pass
     * checks state: if another drain already marked the executor RUNNING it returns at once,
     * otherwise it adds one to runCount and claims RUNNING. Tasks are polled under the queue lock
     * but run outside it, so the queue is unlocked while a task runs. The empty poll and the
     * switch to IDLE happen in the same locked block.
     */
    public void drainQueue() {
        boolean started = false;
        boolean interrupted = false;
        try {
            while (true) {
                ArrayDeque arrayDeque = ((SerialExecutor) this.target).queue;
                Runnable runnable;
                synchronized (arrayDeque) {
                    if (!started) {
                        SerialExecutor serialExecutor = (SerialExecutor) this.target;
                        if (serialExecutor.state == WorkerState.RUNNING) {
                            return;
                        }
                        serialExecutor.runCount += 1L;
                        serialExecutor.state = WorkerState.RUNNING;
                        started = true;
                    }
                    runnable = (Runnable) ((SerialExecutor) this.target).queue.poll();
                    if (runnable == null) {
                        ((SerialExecutor) this.target).state = WorkerState.IDLE;
                        return;
                    }
                }
                // Each task starts with the thread's interrupt flag cleared, and any interrupt
                // seen is remembered here.
                interrupted |= Thread.interrupted();
                try {
                    // A RuntimeException from a task is logged and the loop moves to the next
                    // task. An Error escapes to run(), which resets the state.
                    runnable.run();
                } catch (RuntimeException e) {
                    Logger.logException("SequentialExecutor", "Exception while executing runnable " + runnable, e);
                }
            }
        } finally {
            // restore an interrupt that was cleared while running tasks
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Each case reads target as the type its job needs and returns after one pass.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Auto-scroll step. While animating, it scrolls the list by an amount shaped by
                // the curve and reposts itself. When the time passes stopTime plus
                // effectiveRampDown, or shouldAnimate() is false, it clears animating and stops
                // reposting.
                MathHelper scrollHelper = (MathHelper) this.target;
                ListTargetView targetView = scrollHelper.target;
                ScrollCurve scrollCurve = scrollHelper.scrollCurve;
                if (scrollHelper.animating) {
                    // A reset restarts the curve at the current time with stopTime -1, which
                    // getValueAt treats as still ramping up.
                    if (scrollHelper.needsReset) {
                        scrollHelper.needsReset = false;
                        long startTime = scrollCurve.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollCurve.stopTime = -1L;
                        scrollCurve.lastTime = startTime;
                        scrollCurve.stopValue = 0.5F;
                    }
                    if (scrollCurve.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scrollCurve.stopTime + scrollCurve.effectiveRampDown
                            || !scrollHelper.shouldAnimate()) {
                        scrollHelper.animating = false;
                    } else {
                        if (scrollHelper.needsCancel) {
                            scrollHelper.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // Action 3 is MotionEvent.ACTION_CANCEL. It is sent once at 0,0, so
                            // the list ends any touch gesture in progress before it is scrolled.
                            MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0);
                            targetView.onTouchEvent(event);
                            event.recycle();
                        }
                        // A lastTime of 0 means the curve was never started. The reset above sets
                        // lastTime, so this throws only when animating began without needsReset.
                        if (scrollCurve.lastTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        float value = scrollCurve.getValueAt(currentTime);
                        long elapsed = currentTime - scrollCurve.lastTime;
                        scrollCurve.lastTime = currentTime;
                        // The factor 4v − 4v² is 0 at v of 0 and 1 and peaks at 1 when v is 0.5,
                        // so speed rises during the ramp-up (v from 0 to 0.5) and falls during the
                        // ramp-down (v toward 1). With 16 ms elapsed, v of 0.5 and targetVelocityY
                        // of 2, delta is 32 pixels; the int cast drops any fraction.
                        int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * scrollCurve.targetVelocityY);
                        scrollHelper.listView.scrollListBy(delta);
                        WeakHashMap viewMap = ViewCache.viewMap;
                        // Reposting on the next animation frame keeps the scroll going; the stop
                        // branch skips this, which ends the loop.
                        targetView.postOnAnimation(this);
                    }
                }
                return;
            }
            case 1:
                releaseOnTimeout();
                return;
            case 2: {
                ScaleListener scaleListener = (ScaleListener) this.target;
                MapViewport mapViewport = scaleListener.mapView;
                // Adds log2 of scaleFactor to zoomLevel: a factor of 2 adds 1, a factor of 0.5
                // subtracts 1, and 1 leaves the zoom unchanged.
                float baseZoom = mapViewport.zoomLevel;
                mapViewport.setAnimatedZoom((float) (Math.log(scaleListener.scaleFactor) / Math.log(2.0) + baseZoom));
                ZoomController controller = mapViewport.getController();
                MapViewport mapViewport2 = controller.mapView;
                // Stops any fling and forces the scroller to finish before the zoom is applied
                // around the controller's targetPoint and pivotOffset. Afterwards the target is
                // cleared and both the zooming and scaling flags are dropped.
                mapViewport2.flinging = false;
                mapViewport2.getScroller().forceFinished(true);
                mapViewport2.setIsAnimating(false);
                mapViewport2.applyZoom(mapViewport2.getAnimatedZoom(), controller.targetPoint, controller.pivotOffset);
                controller.targetPoint = null;
                controller.zooming = false;
                scaleListener.scaling = false;
                return;
            }
            case 3: {
                BeaconController beaconController = (BeaconController) this.target;
                // Cleared before sending, so the flag is false even when the send fails; a
                // RemoteException is only logged.
                beaconController.syncScheduled = false;
                try {
                    BeaconLog.i("BeaconManager", "API Performing settings sync to running service.");
                    beaconController.sendMessage(7, null);
                } catch (RemoteException e) {
                    BeaconLog.e("BeaconManager", "Failed to sync settings to service", e);
                }
                return;
            }
            case 4:
                runChainedTask();
                return;
            case 5: {
                com.bumptech.glide.n_2 requestManager = (com.bumptech.glide.n_2) this.target;
                // Glide adds the manager to its lifecycle itself; a started lifecycle starts it.
                requestManager.manager.onStart();
                return;
            }
            case 6:
                // Blocks in cleanupConnections, including its timed waits, until that list is
                // empty, so the running thread is held the whole time.
                cleanupConnections();
                return;
            case 7: {
                // Rethrows the stored exception wrapped in RuntimeException, so it surfaces on
                // whichever thread runs this task.
                Exception exc = (Exception) this.target;
                throw new RuntimeException(exc);
            }
            case 8: {
                AnimatedPlayerView animatedPlayerView = (AnimatedPlayerView) this.target;
                LottieAnimationView animationView = animatedPlayerView.animationView;
                // Repeat runs find the field null and do nothing, so the view is removed only
                // once.
                if (animationView != null) {
                    animatedPlayerView.removeView(animationView);
                    animatedPlayerView.animationView = null;
                }
                return;
            }
            case 9: {
                FrameUpdate frameUpdate = (FrameUpdate) this.target;
                int frame = frameUpdate.frame;
                AnimatedPlayerView playerView = frameUpdate.playerView;
                LottieAnimationView animationView = playerView.animationView;
                if (animationView != null && !playerView.cancelled) {
                    // Progress is frame over frameCount as a float, so frame 30 of 120 gives 0.25.
                    // It is skipped after a cancel, but markers and the frame still update.
                    animationView.setProgress((float) frame / playerView.frameCount);
                }
                // Markers fire for the move from previousFrame to frame before the player's frame
                // field is updated, and canApply's result is ignored.
                playerView.fireMarkers(frame, frameUpdate.previousFrame, frameUpdate.playbackState);
                playerView.frame = frame;
                playerView.canApply(frameUpdate.playbackState, false);
                return;
            }
            case 10: {
                ModalObject modalObject = (ModalObject) this.target;
                Activity activity = PscHelper.getCurrentActivity();
                // Opens the video screen only when there is a current activity and no
                // PSCExoVideoViewActivity instance exists. Only in that case is OBJECT_OPENED
                // triggered in the script for objectId.
                if (activity != null && PSCExoVideoViewActivity.instance == null) {
                    Intent intent = new Intent(activity, PSCExoVideoViewActivity.class);
                    intent.putExtra("EXTRA_VideoViewActivityUrl", modalObject.videoUrl);
                    intent.putExtra("EXTRA_VideoViewActivityPosition", modalObject.videoPosition);
                    intent.putExtra("EXTRA_VideoViewActivitySourceProxyId", modalObject.sourceProxyId);
                    activity.startActivityForResult(intent, 0);
                    UiEventListener manager = modalObject.manager;
                    String script = "window.core.triggerEvent('" + modalObject.objectId + "', 'OBJECT_OPENED')";
                    ((PSCV8Manager) manager).evaluateScript(script, null);
                }
                return;
            }
            case 11: {
                LayerState layerState = (LayerState) this.target;
                ViewGroup viewGroup = layerState.containerView;
                // Falls back to rootView when no container is set.
                if (viewGroup == null) {
                    viewGroup = layerState.rootView;
                }
                int childCount = viewGroup.getChildCount();
                // Checks only direct children. A TransformLayout is reset only when it is marked
                // transformed, and afterwards the offsets return to 0 and selectedIndex to -1.
                for (int i = 0; i < childCount; i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt instanceof TransformLayout) {
                        TransformLayout transformLayout = (TransformLayout) childAt;
                        if (transformLayout.transformed) {
                            transformLayout.resetTransform();
                        }
                    }
                }
                layerState.animating = false;
                layerState.offsetX = 0;
                layerState.offsetY = 0;
                layerState.selectedIndex = -1;
                return;
            }
            case 12: {
                // Builds the key from the target list, with 0 and null for the other inputs. If
                // the registry holds no task under that key, nothing happens.
                String key = DownloadTask.buildKey(0L, null, (ArrayList) this.target);
                DownloadTask downloadTask = DownloadRegistry.getInstance().find(key);
                if (downloadTask != null) {
                    downloadTask.start();
                }
                return;
            }
            // Kinds 13 and 14 have the same body: each calls the VisibilityToggle's own run().
            case 13:
                ((VisibilityToggle) this.target).run();
                return;
            case 14:
                ((VisibilityToggle) this.target).run();
                return;
            case 15:
                ((ScrollContainer) this.target).forwardEvent("forceGestureDetection", null);
                return;
            case 16: {
                FrameAnimationView frameAnimationView = (FrameAnimationView) this.target;
                OverlayHolder overlayView = frameAnimationView.overlayView;
                // As with kind 8, repeat runs find the field null and do nothing.
                if (overlayView != null) {
                    frameAnimationView.removeView(overlayView);
                    frameAnimationView.overlayView = null;
                }
                return;
            }
            case 17: {
                // Sizes a text container after layout. It measures where the relevant line ends,
                // sets the text view and the container to a matching height, and in most paths
                // makes the text visible.
                RichTextView textContainer = (RichTextView) ((DropDownLayoutListener) this.target).container;
                View textView = textContainer.textView;
                if (textView != null) {
                    // The layout listener is detached before any height is changed below.
                    textView.removeOnLayoutChangeListener(textContainer.layoutListener);
                    int lineCount = textContainer.textView.getLineCount();
                    int height = textContainer.textView.getHeight();
                    int lineIndex = !textContainer.singleLine.booleanValue() ? lineCount >= 2 ? lineCount - 2 : 0 : lineCount - 1;
                    Rect rect = new Rect();
                    textContainer.textView.getLineBounds(lineIndex, rect);
                    float bottom = textContainer.textView.getPaint().getFontMetrics().bottom;
                    int lineBottom = rect.height() + rect.top;
                    // height2 is the chosen line's bottom plus the font's bottom metric, rounded.
                    // A top of 60, line height of 20 and bottom of 4.3 give 84.
                    int height2 = Math.round(bottom) + lineBottom;
                    // Turns on horizontal scrolling for single-line text whenever the line count
                    // differs from lastLineCount.
                    if (textContainer.singleLine && lineCount != textContainer.lastLineCount) {
                        textContainer.textView.setHorizontallyScrolling(true);
                    }
                    // For multi-line text whose height differs: if canGrow() is true it takes
                    // height2. Otherwise, the first time, it marks heightAdjusted and relays out
                    // without showing the text; later passes just show it at its current size.
                    if (!textContainer.singleLine && height != height2) {
                        if (textContainer.canGrow()) {
                            View textView2 = textContainer.textView;
                            textContainer.applyHeight(textView2, height2, (FrameLayout.LayoutParams) textView2.getLayoutParams());
                            textContainer.applyHeight(textContainer, height2, (FrameLayout.LayoutParams) textContainer.getLayoutParams());
                            textContainer.textView.setVisibility(View.VISIBLE);
                        } else if (!textContainer.heightAdjusted) {
                            textContainer.heightAdjusted = Boolean.TRUE;
                            textContainer.resetLayout();
                            textContainer.requestRelayout();
                        } else {
                            textContainer.textView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Both views take the larger of the current and computed heights, so this
                        // path does not shrink them.
                        int max = Math.max(height, height2);
                        View textView2 = textContainer.textView;
                        textContainer.applyHeight(textView2, max, (FrameLayout.LayoutParams) textView2.getLayoutParams());
                        textContainer.applyHeight(textContainer, max, (FrameLayout.LayoutParams) textContainer.getLayoutParams());
                        textContainer.textView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case 18:
                ((BaseAnimationView) this.target).animator.cancel();
                return;
            // Visibility 8 is View.GONE.
            case 19:
                ((ViewTask) this.target).view.setVisibility(8);
                return;
            case 20:
                ((ViewTask) this.target).view.setVisibility(View.VISIBLE);
                return;
            case 21: {
                OpacityTask opacityTask = (OpacityTask) this.target;
                opacityTask.target.setVisible(false);
                opacityTask.target.setAlpha(opacityTask.alpha);
                return;
            }
            case 22: {
                DelayedDispatchTask dispatchTask = (DelayedDispatchTask) this.target;
                dispatchTask.zoomView.setMaxZoom(dispatchTask.zoom);
                return;
            }
            case 23: {
                DispatchRunnable dispatchRunnable = (DispatchRunnable) this.target;
                ((ZoomView) dispatchRunnable.target).setContentSize((ArrayList) dispatchRunnable.argument);
                return;
            }
            case 24: {
                DispatchRunnable dispatchRunnable = (DispatchRunnable) this.target;
                ((ZoomView) dispatchRunnable.target).setDefMarker((String) dispatchRunnable.argument);
                return;
            }
            case 25: {
                DelayedDispatchTask dispatchTask = (DelayedDispatchTask) this.target;
                dispatchTask.zoomView.setMinZoom(dispatchTask.zoom);
                return;
            }
            case 26: {
                FragmentUiTask fragmentUiTask = ((DelayedUiTask) this.target).parent;
                PublicationsRecyclerView publicationsRecyclerView = fragmentUiTask.fragment.recyclerView;
                if (publicationsRecyclerView != null) {
                    // The rows show the reloaded publications (update only). The loading state ends
                    // in a separate kind-21 DispatchRunnable posted to the UI thread.
                    publicationsRecyclerView.refreshAllViews(Boolean.TRUE);
                }
                // Posts the kind-21 runnable to the UI thread whether or not the recycler view
                // exists.
                PublicationsListFragment fragment = fragmentUiTask.fragment;
                Boolean loading = Boolean.FALSE;
                PSCHelper.THREAD().runOnUiThread(new DispatchRunnable(21, fragment, loading, false));
                return;
            }
            case 27: {
                ReloadTask reloadTask = (ReloadTask) this.target;
                // Re-enables the list and removes the progress bar with visibility 8, View.GONE.
                reloadTask.fragment.recyclerView.setEnabled(true);
                reloadTask.fragment.progressBar.setVisibility(8);
                return;
            }
            case 28: {
                RemoteMessageParts remoteMessageParts = (RemoteMessageParts) this.target;
                // getAndSet(null) clears the delegate and reports whether one was still set, so
                // only the first run that finds it non-null removes the handler callbacks.
                if (((CancelableRunnable) remoteMessageParts.runnable).delegate.getAndSet(null) != null) {
                    ((Handler) remoteMessageParts.handler).removeCallbacks((CancelableRunnable) remoteMessageParts.runnable);
                }
                return;
            }
            default:
                // If an Error escapes drainQueue, the state is reset to IDLE under the queue lock
                // before rethrowing. A RUNNING state left behind would make every later drain
                // return without running anything.
                try {
                    drainQueue();
                    return;
                } catch (Error e) {
                    synchronized (((SerialExecutor) this.target).queue) {
                        ((SerialExecutor) this.target).state = WorkerState.IDLE;
                    }
                    throw e;
                }
        }
    }
}
