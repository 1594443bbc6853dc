/*
 * Serves as one listener object for many callback interfaces, with each call casting target to the
 * type that interface needs. Single-purpose methods ignore kind, while the five multi-behaviour
 * methods switch on it, and any kind without its own branch takes that method's final else. The
 * database branches of execute do their work inside a transaction that commits only when the body
 * finishes without throwing. The completer-based branches hand the completer on and return a label
 * string.
 */
package app.dispatch4

import android.view.View
import android.widget.FrameLayout

import androidx.camera.core.impl.g1_2
import androidx.camera.core.impl.h1_2
import androidx.camera.core.impl.o0_2
import androidx.lifecycle.e0_2

import arch.ValueFunction
import async.PendingResult
import camera2.AePreCaptureTask
import camera2.AePrecaptureRunner
import capture.CaptureController
import camera2.CapturePipelineStep
import camera2.CompleterCallback
import camera2.LiveState
import camera2.PostCaptureTask
import camera2.RequestCompleteCallback
import camera2.ResultWaiter
import camera2.TaskRunnable
import camera2.ZslControl
import app.push.CacheManager
import collect.ImmutableSeq
import collect.ImmutableSeqs
import collect.ListBuilder
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity
import com.dratazo.sdk.core.ui.activity.video.PSCExoVideoViewActivity
import com.dratazo.sdk.external.PSCChannel
import concurrent.AsyncTransform
import concurrent.ImmediateFutures
import concurrent.TimeoutFuture
import flac.SampleIndexMapper
import flac.StreamInfo
import flash.CompleterListener
import functions.Mapper
import futures.FutureCompleter
import adapter.FutureResolver
import holders.StoreHolder
import imaging.ImageTimestamps
import insets.InsetsListener
import viewcompat.InsetsSnapshot as WindowInsetsData
import lambdas.FutureFunction
import logging.CameraLog
import media.TrackGroupInfo
import mediautil.ItemConsumer
import mediautil.Numbers
import metrics.ClientMetrics
import metrics.DropReason
import model.ListItem
import model.ResultChecker
import persistence.EventStore
import preview.TextureViewRenderer
import queries.QueryFunction
import androidx.activity.result.ActivityResultCallback as ResultCallback
import state.StateValue
import app.notify.PscHelper
import sync.GuardedBlock
import tasks.MultiRunnable
import tracks.SelectionParameters
import tracks.TrackInfo
import tracks.TrackInfoFactory
import transport.TransportTarget
import transport.UploadScheduler
import video.ImageForwarder
import wrap.FutureAdapters

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/** One listener object for many callback interfaces; [kind] selects what it does. */
class ListenerAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
    futures.CompleterResolver,
    TrackInfoFactory,
    GuardedBlock,
    ItemConsumer,
    ResultCallback<Any?>,
    InsetsListener,
    g1_2,
    AsyncTransform,
    ValueFunction,
    e0_2,
    SampleIndexMapper {

    /**
     * Fixes kind at 21, which attachCompleter routes to the branch that submits through the o0_2
     * target; step is not kept.
     */
    constructor(step: CapturePipelineStep, target: o0_2) : this(target, 21)

    override fun B(o1: Any?) {
        (target as LiveState).update(o1)
    }

    override fun accept(o1: Any?) {
        (target as ListBuilder).add(o1 as ListItem?)
    }

    override fun map(o1: Any?): Any? {
        val function = target as Mapper
        return function.apply(o1) as StateValue?
    }

    override fun sampleIndexAt(timeUs: Long): Long {
        val source = target as StreamInfo
        // Converts microseconds to a sample index as timeUs * sampleRate / 1,000,000, multiplying
        // first so fractions of a second are not lost, then clamps to 0..totalSamples-1. At 44,100
        // Hz, 500,000 us gives 22,050, and a negative time gives 0.
        return Numbers.constrainValue(
            timeUs * source.sampleRate / 1000000L,
            0L,
            source.totalSamples - 1L
        )
    }

    override fun b(h: h1_2) {
        when (kind) {
            12 -> {
                val deferredVideoEncoder = target as ImageForwarder
                // The released check, the optional timestamp rewrite and the queueing all happen
                // under the forwarder's lock, so they see one consistent state of its fields.
                synchronized(deferredVideoEncoder.lock) {

                    if (deferredVideoEncoder.released) return

                    val acquired = h.j()
                    // A null from h.j() or a null media image ends the call without queuing
                    // anything.
                    val image = acquired?.toMediaImage() ?: return

                    if (deferredVideoEncoder.overrideTimestamp) {
                        val ts = deferredVideoEncoder.timestampNs
                        // A timestampNs of -1 leaves the image's own timestamp in place.
                        if (ts != -1L) {
                            ImageTimestamps.setTimestamp(image, ts)
                        }
                    }

                    deferredVideoEncoder.imageWriter.queueInputImage(image)
                }
            }

            else -> {
                val feature = target as ZslControl

                // Only IllegalStateException is caught. It is logged and the frame is skipped, so
                // the callback returns normally.
                try {
                    val ok = h.a()
                    if (ok != null) {
                        feature.imageRingBuffer.enqueue(ok)
                    }
                } catch (e: IllegalStateException) {
                    CameraLog.log(
                        "ZslControlImpl",
                        "Failed to acquire latest image IllegalStateException = ${e.message}"
                    )
                }
            }
        }
    }

    override fun execute(): Any? {
        when (kind) {
            2 -> {
                val store = target as EventStore

                // A fresh builder with cleared fields is handed, together with the map of dropped
                // counts, to the cursor callback below.
                val builder = com.google.firebase.messaging.w_2()
                builder.b = null
                builder.c = ArrayList<Any?>()
                builder.d = null
                builder.a = ""
                val eventDroppedCounts = HashMap<Any?, Any?>()

                val db = store.getDatabase()
                db.beginTransaction()
                val result: ClientMetrics
                try {
                    val cursor = db.rawQuery(
                        "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                        emptyArray<String>()
                    )

                    // The value withCursor produces from the cursor and the y0_2 callback of kind
                    // 6 is used as the ClientMetrics result. The transaction is marked successful
                    // only if this completes without throwing.
                    result = EventStore.withCursor(
                        cursor,
                        androidx.camera.core.impl.y0_2(store, eventDroppedCounts, builder, 6)
                    ) as ClientMetrics
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return result
            }

            3 -> {
                val store = target as EventStore

                // With currentTimeMs 100,000 and eventCleanUpAgeMs 40,000 the cutoff is 60,000, so
                // rows with timestamp_ms below 60,000 are counted and then deleted.
                val cutoffMs = store.clock.currentTimeMs() - store.config.eventCleanUpAgeMs

                val db = store.getDatabase()
                db.beginTransaction()
                try {
                    // The same argument array feeds both the count query and the delete, and both
                    // run in one transaction. The per-transport counts recorded as MESSAGE_TOO_OLD
                    // therefore describe the rows that get deleted.
                    val whereArgs = arrayOf(cutoffMs.toString())

                    val c = db.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events " +
                            "WHERE timestamp_ms < ? GROUP BY transport_name",
                        whereArgs
                    )

                    try {
                        while (c.moveToNext()) {
                            val count = c.getInt(0)
                            val transportName = c.getString(1)
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // The cursor is closed even if recording a drop throws, and before the
                        // delete runs.
                        c.close()
                    }

                    val deleted = db.delete(
                        "events",
                        "timestamp_ms < ?",
                        whereArgs
                    )

                    db.setTransactionSuccessful()
                    // Returns the number of rows deleted.
                    return (deleted)
                } finally {
                    db.endTransaction()
                }
            }

            4 -> {
                val store = (target as StoreHolder).store as EventStore
                val db = store.getDatabase()

                db.beginTransaction()
                try {
                    // Clearing the dropped-event counters and stamping last_metrics_upload_ms with
                    // the current time share one transaction, so either both take effect or
                    // neither does.
                    db.compileStatement("DELETE FROM log_event_dropped").execute()

                    db.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" +
                            store.clock.currentTimeMs()
                    ).execute()

                    db.setTransactionSuccessful()
                    return (null)
                } finally {
                    db.endTransaction()
                }
            }

            else -> {
                val builder = target as com.google.firebase.messaging.w_2

                // builder.b must hold an EventStore and builder.c an UploadScheduler. The
                // transaction run with QueryFunction(27) yields the targets, and each one is
                // scheduled with the arguments 1 and false.
                val contexts =
                    (builder.b as EventStore).inTransaction(QueryFunction(27)) as Iterable<TransportTarget>
                for (context in contexts) {
                    (builder.c as UploadScheduler).schedule(context, 1, false)
                }
                return null
            }
        }
    }

    override fun create(index: Int, group: TrackGroupInfo, supports: IntArray): ImmutableSeq {
        val params = target as SelectionParameters

        val builder = ImmutableSeqs.builder()
        // Builds one TrackInfo per track in the group, pairing track i with supports[i]. supports
        // needs at least group.length entries, and an empty group yields an empty sequence.
        for (i in 0 until group.length) {
            builder.add(TrackInfo(index, group, i, params, supports[i]))
        }
        return builder.build()
    }

    override fun onActivityResult(o1: Any?) {
        val channel = target as PSCChannel
        // The cast throws on null. Only a grant registers the device for push (the permission check
        // is skipped, as it was just granted); a denial does nothing.
        val granted = o1 as Boolean
        if (granted) {
            CacheManager.getInstance().registerWithPermissionCheck(channel, true)
        }
    }

    /**
     * Every branch stores or forwards the completer and returns a fixed label. Only kind 20
     * completes it here, with null, after running post-capture synchronously.
     */
    override fun attachCompleter(completer: futures.CompletionCallback): Any? {
        when (kind) {
            0 -> {
                (target as SurfaceOutputHandle).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }

            16 -> {
                val extension = target as CaptureController
                extension.executor.execute(MultiRunnable(extension, completer, 26))
                return "updateSessionConfigAsync"
            }

            19 -> {
                val value = target as AePreCaptureTask

                value.cameraControl.focusMeteringControl.triggerAePrecapture(completer)
                // The triggered flag is set only after triggerAePrecapture returns, so an
                // exception from the trigger leaves it false.
                value.pipelineState.aePrecaptureTriggered = true

                return "AePreCapture"
            }

            20 -> {
                (target as PostCaptureTask).cameraControl.flashControl.invokePostCapture()
                completer.set(null)
                return "invokePostCaptureFuture"
            }

            21 -> {
                (target as o0_2).b(CompleterCallback(completer, 0))
                return "submitStillCapture"
            }

            23 -> {
                (target as ResultWaiter).completer = completer
                return "waitFor3AResult"
            }

            24 -> {
                val animator = target as AtomicReference<Any?>
                // The reference now holds a CompleterListener of kind 1 wrapping the completer,
                // replacing any earlier value.
                animator.set(CompleterListener(completer, 1))
                return "OnScreenFlashUiApplied"
            }

            25 -> {
                val body = target as AePrecaptureRunner
                body.executor.execute(TaskRunnable(body, completer, 4))
                return "triggerAePrecapture"
            }

            27 -> {
                (target as TextureViewRenderer).nextFrameCompleter.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }

            else -> {
                val listener = target as RequestCompleteCallback
                listener.completer = completer
                // Every kind not listed above lands here and needs a RequestCompleteCallback
                // target; the label embeds that listener's toString.
                return "RequestCompleteListener[${listener}]"
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        when (kind) {
            11 -> {
                val activity = target as PSCProjectFolderActivity

                val a = insets.impl
                // loaded records whether inset type 8 is visible, and that flag picks the branch
                // below.
                activity.loaded = a.isVisible(8)

                val f = a.getInsets(8)
                if (activity.loaded) {
                    // When the inset is visible, its bottom size becomes the bottom padding and
                    // interception is enabled. Both steps are skipped when interceptContainer is
                    // null.
                    val bottom = f.bottom

                    activity.wrapContentInContainer()
                    if (activity.interceptContainer != null) {
                        activity.setBottomPadding(bottom)
                        activity.interceptContainer.setInterceptEnabled(true)
                    }
                } else {
                    activity.wrapContentInContainer()
                    if (activity.interceptContainer != null) {
                        activity.setBottomPadding(0)
                        activity.interceptContainer.setInterceptEnabled(false)
                    }

                    // Only the hidden case reapplies the activity's displayMode through PscHelper.
                    // The insets are returned unchanged in both branches.
                    PscHelper.setSystemBarsMode(activity, activity.displayMode)
                }

                return insets
            }

            else -> {
                val activity = target as PSCExoVideoViewActivity

                val topInset = insets.impl.getInsets(519).top

                val lp = activity.closeButton.layoutParams as FrameLayout.LayoutParams
                // The close button sits at least 16 below the top and 8 below the top inset: a top
                // inset of 0 gives 16, and one of 24 gives 32.
                lp.topMargin = maxOf(16, topInset + 8)
                // Assigning layoutParams back makes the view pick up the changed margin.
                activity.closeButton.layoutParams = lp
                return insets
            }
        }
    }

    override fun apply(o1: Any?): PendingResult {
        when (kind) {
            13 -> {
                val function = target as FutureFunction

                return function.invoke(o1) as PendingResult
            }

            else -> {
                val step = target as CapturePipelineStep
                val waitForResult = o1 as Boolean?

                val future = if (java.lang.Boolean.TRUE == waitForResult) {
                    val timeoutNanos = step.timeoutNanos
                    val scheduledExecutorService = step.scheduler
                    val controller = step.captureController
                    val checker = ResultChecker(23)
                    // The timeout is truncated to whole milliseconds: 1,500,000,000 ns gives 1,500
                    // ms, and anything under 1,000,000 ns gives 0.
                    val delayMs = TimeUnit.NANOSECONDS.toMillis(timeoutNanos)
                    val waiter = ResultWaiter(checker)
                    // The waiter is registered with the controller before its future gets the
                    // TaskRunnable of kind 3. That runnable runs on the controller's executor once
                    // the waiter's future finishes.
                    controller.addResultListener(waiter)
                    val listenerTask = TaskRunnable(controller, waiter, 3)
                    val executor = controller.executor
                    val waiterFuture = waiter.future
                    waiterFuture.delegate.addListener(listenerTask, executor)
                    // The waiter's future is bounded by a TimeoutFuture on the step's scheduler
                    // with the millisecond delay, then wrapped for the caller.
                    FutureAdapters.wrap(TimeoutFuture(waiterFuture, scheduledExecutorService, delayMs, 0))
                } else {
                    ImmediateFutures.COMPLETED
                }

                return (future)
            }
        }
    }
}
