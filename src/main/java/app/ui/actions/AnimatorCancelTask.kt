/*
 * Bundles many unrelated deferred actions into one Runnable: run() casts target to the type that
 * kind expects and performs that one action, so a target of the wrong type for its kind fails with
 * a ClassCastException. Some kinds schedule more work. Kind 14 posts a kind-13 task that wraps
 * this task, and kind 25 reposts itself on every animation frame until its scroller finishes. Kind
 * 28 resubmits itself to the runner's executor when a task throws. Every kind without its own
 * case, including negative values, clears a StateView's pending state and refreshes its drawable
 * state.
 */
package app.ui.actions

import app.dispatch.ForegroundTracker
import dragging.DragHelper
import android.animation.ValueAnimator
import android.app.job.JobParameters
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.preference.PreferenceGroup
import androidx.recyclerview.widget.StaggeredGridAccess
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import storage.StorageManager
import tasks.CallbackFuture
import tasks.DispatchRunnable
import com.beingenious.pandahub.R
import com.google.android.material.bottomsheet.BottomSheetAccess
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity
import com.dratazo.sdk.external.PSCPublication
import com.squareup.picasso.Picasso
import androidx.appcompat.view.menu.MenuBuilder
import androidx.camera.core.impl.DeferredAction
import app.parcel2.TaskLogger
import androidx.fragment.app.DialogFragment as FragmentHolder
import app.animation3.DrawableContainer
import drawers.DrawerLayoutParams
import drawers.DrawerState
import viewer.DelegateRegistry
import viewer.PublicationEvent
import app.concurrent2.AggregateFuture
import gestures.ActionWrapper
import gestures.ContainerView
import android.graphics.Point as ImageFormat
import app.notify.PscHelper
import app.notify.ThreadHelper
import app.misc.ProjectRunnable
import app.bindings.IntentHelper
import app.tasks.DeferredTask
import logging.BeaconLog
import scanner.BooleanStream
import observables.BooleanSubject
import org.altbeacon.beacon.service.ScanJob
import org.json.JSONException
import org.json.JSONObject
import app.publication2.CallbackTask
import app.publication2.Project
import app.publication2.ProjectCreateHandler
import app.publication2.PublicationOpenTask
import app.publications.ui.PublicationViewHolder
import scanning.ScanScheduler
import scanning.ScanStateStore
import scheduling.TaskQueueHolder
import screens.ContentHost
import screens.TaskHost
import screens.ViewHost
import m5.DualLayerView
import scrolling.ScrollHolder
import sheet.BottomSheetHolder
import app.publication.PublicationCacheCallback
import app.dispatch2.MenuHost
import tasks.TaskRunner.Task
import tasks.TaskRunner
import app.runtime.StateView
import java.util.TreeSet
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

/** Runs one of several small deferred actions on [target], selected by [kind]. */
class AnimatorCancelTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as DragHelper).setState(0)
            1 -> {
                // The non-null assertion throws if the layout has no end icon view; after the
                // programmatic click, jumping drawables shows them in their final state without a
                // transition.
                val endIcon = (target as TextInputLayout).findViewById<View>(R.id.text_input_end_icon)!!
                endIcon.performClick()
                endIcon.jumpDrawablesToCurrentState()
            }
            2 -> {
                with(target as FragmentHolder) {
                    dialog?.dismiss()
                }
            }
            3 -> {
                val tracker = target as ForegroundTracker
                val client = tracker.manager
                // Runs at most once per resume: hasResumed is cleared before any work, so a second
                // post of this task while still paused does nothing.
                if (tracker.hasResumed && tracker.paused) {
                    tracker.hasResumed = false
                    try {
                        // The length is in milliseconds since the shared start time, and a session
                        // is recorded only when that length is at least the minimum and below the
                        // timeout, and automatic events are enabled.
                        val sessionLength = (System.currentTimeMillis() - ForegroundTracker.sessionStartTime).toDouble()
                        val config = tracker.config
                        if (sessionLength >= config.minSessionDuration && sessionLength < config.sessionTimeout && client.trackAutomaticEvents) {
                            // session length in seconds, rounded to one decimal
                            val roundedSeconds = Math.round(sessionLength / 1000.0 * 10.0) / 10.0
                            val properties = JSONObject()
                            properties.put("\$ae_session_length", roundedSeconds)
                            // For 12345 ms, roundedSeconds is round(123.45) / 10 = 12.3; that
                            // value goes into the event and the running total, while the session
                            // count grows by one.
                            client.people.increment("\$ae_total_app_sessions", 1.0)
                            client.people.increment("\$ae_total_app_session_length", roundedSeconds)
                            client.trackEvent("\$ae_session", properties, true)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // The flush depends only on the config, so it also happens when the session
                    // was too short or too long to record, or when building the event threw.
                    if (tracker.config.flushOnBackground) {
                        client.flush()
                    }
                }
            }
            4 -> (target as ValueAnimator).cancel()
            5 -> {
                val holder = target as TaskQueueHolder
                val pending = holder.pending
                if (!pending.isEmpty()) {
                    val now = System.nanoTime()
                    // dispatch every item whose deadline has passed, stop at the first that is not due
                    for (item in pending) {
                        // Dispatch happens only if the removal succeeds, so an item already taken
                        // from pending elsewhere is not dispatched twice; the return at the first
                        // item not yet due leaves every later item for a later run, due or not.
                        if (item.deadlineNanos <= now) {
                            if (pending.remove(item)) holder.dispatcher.dispatch(item)
                            continue
                        }
                        return
                    }
                }
            }
            6 -> (target as CallbackFuture).cancel(true)
            // Only nulls these two references so the results and inputs can be collected; nothing
            // else on the future changes here.
            7 -> (target as AggregateFuture).let { it.values = null; it.futures = null }
            8 -> (target as ContentHost).update()
            9 -> with((target as ViewHost).container) { focusableViewAvailable(this) }
            // The lock is this task instance, not the preference group.
            // The group's id recycle cache is private to the library, which clears it itself.
            10 -> synchronized(this) { target as PreferenceGroup }
            11 -> (target as TaskHost).execute()
            12 -> {
                val holder = target as PublicationViewHolder
                val pub = holder.publication
                holder.titleView.text = pub.getName()
                // Visibility 4 is View.INVISIBLE, which hides the banner but keeps its space, and
                // 0 is View.VISIBLE; the banner is hidden when isMy() is true.
                holder.bannerImage.visibility = if (pub.isMy()) 4 else 0
                // Picasso shows the placeholder until the icon loads; the null callback means no
                // completion notice is wanted.
                Picasso.get().load(pub.getIconUri()).placeholder(pub.getPlaceHolder()).into(holder.iconImage, null)
            }
            13 -> {
                // Unwraps the task posted by kind 14: its target is the DispatchRunnable whose
                // target is the ScanJob, so this kind works only with a task built that way.
                val job = ((target as AnimatorCancelTask).target as DispatchRunnable).target as ScanJob
                if (job.a != null) {
                    BeaconLog.debug("ScanJob", "In foreground mode, schedule next scan")
                    ScanScheduler.getInstance().schedule(job, ScanStateStore.restore(job), false)
                }
            }
            14 -> {
                val self = target as DispatchRunnable
                val job = self.target as ScanJob
                BeaconLog.info("ScanJob", "Scan job runtime expired: $job")
                job.e()
                // The posted task wraps this instance, so kind 13 reaches the same ScanJob through
                // it; jobFinished gets false, so the system is not asked to reschedule the job.
                with(job.a) { persist(); job.jobFinished(self.argument as JobParameters, false); job }.b.post(AnimatorCancelTask(this, 13))
            }
            15 -> {
                val host = target as MenuHost
                val callback = host.windowCallback
                val menu = host.toolbarWrapper.toolbar.menu
                val builder = menu as? MenuBuilder
                // Item-change dispatch is paused while the menu is cleared and refilled, so
                // listeners see one change instead of one per item; the finally block restarts it
                // even if a callback throws.
                builder?.stopDispatchingItemsChanged()
                try {
                    menu.clear()
                    // onPreparePanel is called only when onCreatePanelMenu returns true; if either
                    // returns false, the menu is cleared again so no partly built menu stays.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    builder?.startDispatchingItemsChanged()
                }
            }
            16 -> {
                val state = target as DrawerState
                val drawer = state.drawerLayout
                val minLeft = state.dragHelper.edgeSize
                val gravity = state.gravity
                // Gravity 3 is Gravity.LEFT; any other value, 5 included, takes the right-edge
                // branch.
                val isLeft = gravity == 3
                val edgeView: View?
                val edgeLeft: Int
                if (isLeft) {
                    edgeView = drawer.f(3)
                    // A closed left drawer sits fully off-screen at minus its width, and a closed
                    // right drawer starts at the layout's right edge.
                    edgeLeft = -(edgeView?.width ?: 0)
                } else {
                    edgeView = drawer.f(5)
                    edgeLeft = drawer.width
                }
                val edge = edgeView
                if (edge != null) {
                    // The peek position is edgeSize pixels onto the screen: a 300-pixel left
                    // drawer with edgeSize 20 targets -280, and a right drawer in a 1080-pixel
                    // layout targets 1060.
                    val edgeLeftValue = if (isLeft) edgeLeft + minLeft else edgeLeft - minLeft
                    // Slides only while the drawer is still further out than the peek position, so
                    // a drawer that is already peeking or further in is left where it is.
                    if (if (isLeft) edge.left < edgeLeftValue else edge.left > edgeLeftValue) {
                        if (drawer.i(edge) == 0) {
                            val params = edge.layoutParams as DrawerLayoutParams
                            state.dragHelper.smoothSlideViewTo(edge, edgeLeftValue, edge.top)
                            params.isPeeking = true
                            drawer.invalidate()
                            (drawer.f(if (gravity == 3) 5 else 3))?.let { other ->
                                drawer.c(other, true)
                            }
                            if (!drawer.r) {
                                // cancel any touch in progress on the children
                                val now = SystemClock.uptimeMillis()
                                // Action 3 is MotionEvent.ACTION_CANCEL; the one event object is
                                // sent to every child and recycled after the loop.
                                MotionEvent.obtain(now, now, 3, 0f, 0f, 0).also { cancel ->
                                    for (i in 0 until drawer.childCount) {
                                        drawer.getChildAt(i).dispatchTouchEvent(cancel)
                                    }
                                    cancel.recycle()
                                }
                                drawer.r = true
                            }
                        }
                    }
                }
            }
            17 -> (target as BooleanSubject).emit(true)
            18 -> (target as BooleanSubject).emit(true)
            19 -> with(target as DrawableContainer) { animate(true); invalidateSelf() }
            20 -> {
                val holder = target as BottomSheetHolder
                // Cleared first so that continueTo can post this runnable again.
                holder.settling = false
                val beh = holder.behavior as BottomSheetBehavior<*>
                // While the drag helper still reports movement, settling continues; otherwise,
                // when the state is 2 (settling), the target state is applied directly.
                if (BottomSheetAccess.continueSettling(beh)) {
                    holder.continueTo(holder.targetState)
                } else if (beh.state == 2) {
                    BottomSheetAccess.setStateInternal(beh, holder.targetState)
                }
            }
            21 -> {
                with(target as PublicationCacheCallback) {
                    activity.progressDialog?.let { it.dismiss() }
                    activity.clearDataButton?.let {
                        it.setText(R.string.publication_settings_storage_clean_button)
                        it.isEnabled = true
                    }
                    // The cache is cleaned: the details show the new storage size.
                    activity.settingsFragment?.updateDetails()
                }
            }
            22 -> {
                val cache = StorageManager.getInstance()
                val req = target as ProjectCreateHandler
                val pid = req.projectId
                // Resubmits only when projectId is non-null and StorageManager still holds a
                // pending request under it; otherwise nothing runs.
                val hit = pid != null && cache.pendingRequests.containsKey(pid)
                if (hit) {
                    // The handler is rebuilt from the same four fields and handed to a background
                    // ProjectRunnable under the same project id.
                    val modified = ProjectCreateHandler(req.publication, req.projectData, pid, req.request)
                    ThreadHelper.runInBackground(ProjectRunnable(pid, modified, 8))
                }
            }
            23 -> {
                with(target as CallbackTask) {
                    val ctx = PscHelper.getCurrentActivity()
                    // Nothing happens when no activity is current.
                    if (ctx != null) {
                        val intent = Intent(ctx, PSCProjectFolderActivity::class.java)
                        val cur = ctx.getIntent()
                        // The extras of the current activity's intent are copied into the new
                        // intent before IntentHelper.update is called on the old one.
                        if (cur?.extras != null) {
                            intent.putExtras(cur.extras!!)
                            IntentHelper.update(cur, null)
                        }
                        val open = action as PublicationOpenTask
                        intent.putExtra("psc_p_id", open.projectId)
                        intent.putExtra("psc_p_time", open.version)
                        ctx.startActivity(intent)
                        // A ready open dispatches Reload and any other open dispatches Display; a
                        // silent open starts the activity without dispatching either event.
                        if (open.ready) {
                            with(PublicationEvent.Reload) {
                                if (!open.silent) DelegateRegistry.getInstance().dispatchPublicationEvent(this, open.publication, null)
                            }
                        } else {
                            with(PublicationEvent.Display) {
                                if (!open.silent) DelegateRegistry.getInstance().dispatchPublicationEvent(this, open.publication, null)
                            }
                        }
                    }
                }
            }
            24 -> {
                with((target as CallbackTask).action as DeferredTask) {
                    // The activity is used only when subject is set and the activity is neither
                    // finishing nor destroyed; otherwise the project is opened again in the
                    // background through a PublicationOpenTask built from its id and version.
                    if (subject != null && !(subject as PSCProjectFolderActivity).isFinishing() && !(subject as PSCProjectFolderActivity).isDestroyed()) {
                        (subject as PSCProjectFolderActivity).switchProject(owner as Project, true)
                        // Reload is dispatched only when second is false; in the other branch,
                        // second is passed on to the background task.
                        if (!(second as Boolean)) DelegateRegistry.getInstance().dispatchPublicationEvent(PublicationEvent.Reload, first as PSCPublication, null)
                    } else {
                        val project = owner as Project
                        ThreadHelper.runInBackground(PublicationOpenTask(project, first as PSCPublication, project.projectId, project.version, true, second as Boolean))
                    }
                }
            }
            25 -> {
                val sh = target as ScrollHolder
                val gesture = sh.gestureHandler
                val scroller = sh.scroller
                // A finished scroller ends the fling: the listener gets state 0, long press is
                // turned back on and nothing is reposted.
                var finished = scroller.isFinished()
                if (finished) {
                    sh.stateListener.onStateChanged(0)
                    sh.detector.setIsLongpressEnabled(true)
                    return
                }
                val hasNext = scroller.computeScrollOffset()
                // While computeScrollOffset reports movement, the current position is dispatched
                // as a Point and this task is posted for the next animation frame, so it runs once
                // per frame; when it returns false before isFinished was seen, the loop stops
                // without the state-0 notice.
                if (hasNext) {
                    var text = ImageFormat(scroller.currX, scroller.currY)
                    gesture.dispatch(ActionWrapper(text, 2))
                    (gesture.controller.host as ContainerView).container.postOnAnimation(this)
                }
            }
            26 -> {
                with(target as DualLayerView) {
                    val animator = fadeAnimator
                    // State 2 switches to 3 and keeps the animator; state 1 also cancels the
                    // running animation first; any other state returns without starting a fade.
                    when (animationState) {
                        2 -> animationState = 3
                        1 -> {
                            animator.cancel()
                            animationState = 3
                        }
                        else -> return
                    }
                    // The fade starts from the animator's current value, so a fade that was just
                    // cancelled continues to 0 over 500 ms instead of jumping.
                    animator.setFloatValues(animator.animatedValue as Float, 0f)
                    animator.duration = 500
                    animator.start()
                }
            }
            27 -> StaggeredGridAccess.checkForGaps(target as StaggeredGridLayoutManager)
            28 -> {
                val runner = target as TaskRunner
                val lock = runner.lock
                while (true) {
                    var task: Task?
                    val shouldRun: Boolean
                    lock.lock()
                    try {
                        // Only fetching the next task holds the lock, and the task itself runs
                        // unlocked; a null task ends the loop and this thread's run.
                        task = runner.awaitTaskToRun()
                    } finally {
                        lock.unlock()
                    }
                    task ?: break
                    // Every task taken here must have a queue; the non-null assertion throws
                    // otherwise.
                    val queue = task.queue!!
                    val log = runner.logger.isLoggable(Level.FINE)
                    shouldRun = log
                    // Timing and logging happen only when the logger accepts FINE; otherwise t0
                    // stays -1 and is never read.
                    val t0 = if (shouldRun) System.nanoTime() else -1L
                    if (shouldRun) TaskLogger.log(runner.logger, task, queue, "starting")
                    var ok = false
                    try {
                        TaskRunner.runTask(runner, task)
                        ok = true
                    } catch (e: Throwable) {
                        // keep the runner going on another thread before the failure propagates
                        lock.lock()
                        try {
                            (runner.backend.executor as ThreadPoolExecutor).execute(this)
                        } finally {
                            lock.unlock()
                        }
                        // This same runnable has been handed to the executor, so another thread
                        // goes on draining tasks while this thread rethrows; the finally block
                        // still logs the failed run before the error leaves.
                        throw e
                    } finally {
                        if (shouldRun) {
                            // A task that returns normally is logged as a finished run and a
                            // throwing task as a failed run, each followed by the formatted time
                            // since t0.
                            val msg = if (ok) "finished run in " else "failed a run in "
                            TaskLogger.log(runner.logger, task, queue, msg + TaskLogger.formatDuration(System.nanoTime() - t0))
                        }
                    }
                }
            }
            else -> { (target as StateView).pendingState = null; (target as StateView).drawableStateChanged() }
        }
    }
}
