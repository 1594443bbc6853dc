/*
 * Carries out one of 29 deferred actions on a single target object, picked by an integer kind, so
 * that one Runnable class can be posted to a handler or executor for many unrelated jobs. run()
 * switches on kind, casts target to the type that branch expects, and calls into it. A kind that
 * does not match its target's type fails with a ClassCastException when it runs. Two branches live
 * in private helpers: a locked countdown and a locked batch flush. The larger branches step spring
 * animations for one frame, check whether an analytics host is blocked, load emoji font metadata,
 * drive camera open and close states, and build an AR scene.
 */
package app.dispatch

import android.animation.ValueAnimator
import android.hardware.camera2.CameraDevice
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.view.Choreographer
import android.view.Surface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import animation.AnimatedValue
import animation.AnimationScheduler
import animation.DurationScaleListener
import frames.FrameCallback
import app.folder.ArCallback
import auth.AuthCallback
import callbacks.SessionCallback
import camera.BatchQueue
import camera.CameraManagerHolder
import camera.CameraInstance as CameraSession
import camera.CameraSessionHolder
import camera.CameraState
import camera.CaptureListener
import capture.CaptureController
import capture.Closeable
import app.dispatch4.ListenerAdapter
import capture.Task2
import registry.ChannelRegistry
import app.bindings.Assertions
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.firebase.messaging.w_2
import com.dratazo.sdk.core.ui.activity.PSCArViewActivity
import com.dratazo.sdk.core.ui.manager.EngineHolder
import compat.ServiceLookup
import emoji.EmojiCompatState
import events.EventDispatcher
import flash.ScreenFlashUi
import app.render.GestureCallback as GestureHandler
import app.render.RendererDependencies as GestureListener
import app.render.MoveGestureHandler
import app.render.ScrollGestureHandler
import loaders.ModelFiles
import monitor.MonitorState
import audio.MonitorTask
import network.HostChecker
import model.ModelHolder
import pages.PageFragment
import pages.PageManager
import playback.DeviceController
import capture.PendingCapture
import store.ListenerRegistry
import scene.ArSceneView
import scene.ConfigApplier
import service.CounterHolder
import service.ServiceBinding
import support.FontFileReader
import app.bindings.Logger2
import app.parcel2.MetadataReader
import support.TraceNames
import tasks.CountdownState
import typeface.TypefaceCompatHolder
import video.SurfaceOwner
import work.DefaultTask
import java.io.File
import java.io.IOException
import java.net.InetAddress
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import org.json.JSONObject

/** Runs one of several deferred actions on [target], chosen by [kind]. */
class TaskRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * Decrements the counter once per run while the countdown is still open. When it reaches
     * exactly zero it finishes, and when it goes below zero it fails. For example, remaining 1
     * becomes 0 and calls finish(), while remaining 0 becomes -1 and calls fail().
     */
    private fun countDown() {
        val c = target as CountdownState
        // The lock makes the decrement, the read and the finish or fail decision one atomic step,
        // so two concurrent runs cannot both see the same value.
        synchronized(c.lock) {
            // Once completed is set, further runs change nothing, so extra decrements after the
            // end are ignored.
            if (!c.completed) {
                c.remaining--
                val l2 = c.remaining
                if (l2 <= 0) {
                    if (l2 >= 0) {
                        c.finish()
                    } else {
                        c.fail(IllegalStateException())
                    }
                }
            }
        }
    }

    /**
     * Hands every queued item to flush() in one call under the queue's lock and then empties the
     * queue.
     */
    private fun flushPending() {
        val s4 = target as BatchQueue
        synchronized(s4.lock) {
            // An empty queue is skipped, so flush() is never called with nothing to do.
            if (!s4.pending.isEmpty()) {
                try {
                    s4.flush(s4.pending)
                } finally {
                    // Clearing in finally empties the queue even if flush() throws, so the same
                    // items are not flushed again on the next run.
                    s4.pending.clear()
                }
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override fun run() {
        // Kinds 0 through 28 are matched explicitly, and any other value falls through to
        // DefaultTask.execute().
        when (kind) {
            0 -> (target as Refreshable).refresh()
            1 -> {
                val m = target as MonitorTask
                // Once 300000 ms (five minutes) have gone by, the owner's monitor state is flagged
                // and the elapsed counter restarts from zero. At 299999 ms nothing happens yet.
                if (m.elapsedMs >= 300000L) {
                    (m.owner.state as MonitorState).intervalElapsed = true
                    m.elapsedMs = 0
                }
            }
            2 -> {
                val h = target as HostChecker
                val hostToTest = h.host as String?
                val backupHostToTest = h.backupHost as String?
                try {
                    System.nanoTime()
                    val addr = InetAddress.getByName(hostToTest)
                    // A primary host that resolves to a real address clears the blocked flag. A
                    // loopback or wildcard address is taken to mean the name has been redirected
                    // locally.
                    if (!addr.isLoopbackAddress && !addr.isAnyLocalAddress) {
                        h.blocked = false
                    } else {
                        // Blocked stays true unless a backup host is configured and resolves to a
                        // non-local address.
                        var blocked = true
                        var blocker = hostToTest + " is blocked"
                        if (!TextUtils.isEmpty(backupHostToTest)) {
                            try {
                                val backupAddr = InetAddress.getByName(backupHostToTest)
                                // A backup that resolves normally turns blocked back to false. A
                                // backup lookup that throws leaves it true and only changes the
                                // message.
                                blocked = backupAddr.isLoopbackAddress || backupAddr.isAnyLocalAddress
                                if (blocked) {
                                    blocker = hostToTest + " and " + backupHostToTest + " are blocked"
                                }
                            } catch (ex: Exception) {
                                blocker = hostToTest + " is blocked, backup check failed"
                            }
                        }
                        // The flag is written only on this path and at 130. A failed primary
                        // lookup jumps to the outer catch and leaves the previous value in place.
                        h.blocked = blocked
                        if (blocked) {
                            Logger2.log("MixpanelAPI.Message", "AdBlocker is enabled. $blocker")
                            addr.hostAddress
                            IOException(blocker)
                        } else {
                            Logger2.log(
                                "MixpanelAPI.Message",
                                "Primary host blocked, but backup host is available."
                            )
                        }
                    }
                } catch (ex: Exception) {
                    // A failed primary lookup is logged only at verbose level and is never counted
                    // as blocked.
                    if (Logger2.isLoggable(Log.VERBOSE)) {
                        Log.v("MixpanelAPI.Message", "Primary server blocked-check failed, not assuming blocked", ex)
                    }
                }
            }
            3 -> {
                // The scheduler that owns the callback list is reached through the target's
                // dispatcher, and every field used below is read from it.
                val a = (target as AnimationScheduler).dispatcher.scheduler as AnimationScheduler
                val n = SystemClock.uptimeMillis()
                val animatedValues = a.callbacks
                // Two clock reads are used: n is stored as each value's frame time, and r is
                // compared with delayed start times.
                val r = SystemClock.uptimeMillis()
                // The list may grow while callbacks run, so its size is read on every pass.
                var i = 0
                while (i < animatedValues.size) {
                    val value = animatedValues[i] as AnimatedValue?
                    i++
                    if (value != null) {
                        val startTimes = a.delayedStartTimes
                        val startTime = startTimes[value] as Long?
                        if (startTime != null) {
                            // A value whose delayed start is still in the future is skipped this
                            // frame but stays in the list. Once its start time has passed, the
                            // entry is removed so it is not checked again.
                            if (startTime >= r) {
                                continue
                            }
                            startTimes.remove(value)
                        }
                        val lastFrameTime = value.lastFrameTime
                        // A zero lastFrameTime marks the first frame after a start. The time is
                        // recorded and the current value is applied without any spring step.
                        if (lastFrameTime == 0L) {
                            value.lastFrameTime = n
                            value.applyValue(value.currentValue)
                        } else {
                            value.lastFrameTime = n
                            val timeScale = AnimatedValue.scheduler().durationScale
                            // The real frame gap is divided by the animator duration scale. A 16
                            // ms gap at scale 0.5 gives dt 32. A scale of 0 gives an effectively
                            // infinite dt, so the spring reaches its rest position in one step.
                            var dt =
                                if (timeScale == 0.0f) Int.MAX_VALUE.toLong() else ((n - lastFrameTime) / timeScale).toLong()
                            var animat: Boolean
                            // A pending end request jumps straight to the final position with zero
                            // velocity. Any queued new target is applied first, so the jump lands
                            // on that target.
                            if (value.endRequested) {
                                val nv = value.pendingPosition
                                if (nv != Float.MAX_VALUE) {
                                    value.spring.finalPosition = nv.toDouble()
                                    value.pendingPosition = Float.MAX_VALUE
                                }
                                value.currentValue = value.spring.finalPosition.toFloat()
                                value.velocity = 0.0f
                                value.endRequested = false
                                animat = true
                            } else {
                                if (value.pendingPosition != Float.MAX_VALUE) {
                                    // When a new target is pending, the frame is split into two
                                    // half steps: the first moves toward the old target and the
                                    // second toward the new one. A dt of 16 becomes two steps of 8
                                    // ms.
                                    val pair =
                                        value.spring.update(dt / 2, value.currentValue.toDouble(), value.velocity.toDouble())
                                    value.spring.finalPosition = value.pendingPosition.toDouble()
                                    value.pendingPosition = Float.MAX_VALUE
                                    val pair2 = value.spring.update(dt / 2, pair.value.toDouble(), pair.velocity.toDouble())
                                    value.currentValue = pair2.value.toFloat()
                                    value.velocity = pair2.velocity.toFloat()
                                } else {
                                    val pair3 =
                                        value.spring.update(dt, value.currentValue.toDouble(), value.velocity.toDouble())
                                    value.currentValue = pair3.value.toFloat()
                                    value.velocity = pair3.velocity.toFloat()
                                }
                                // The result is clamped to minValue..maxValue before the rest
                                // test, so a value pinned at a bound is compared with the target
                                // from that bound.
                                value.currentValue = min(
                                    max(
                                        value.currentValue.toDouble(),
                                        value.minValue.toDouble()
                                    ), value.maxValue.toDouble()
                                ).toFloat()
                                val position = value.currentValue
                                val speed = value.velocity
                                val spring = value.spring
                                // The animation counts as finished only when both the speed and
                                // the distance to the target fall below the spring's thresholds.
                                // With a velocity threshold of 0.5 and a value threshold of 0.01,
                                // a value 0.005 away moving at 0.2 snaps to the target.
                                if (abs(speed) < spring.velocityThreshold && abs(position - spring.finalPosition.toFloat()) < spring.valueThreshold) {
                                    value.currentValue = spring.finalPosition.toFloat()
                                    value.velocity = 0.0f
                                    animat = true
                                } else {
                                    animat = false
                                }
                            }
                            // The value is clamped again here because the end-request and settle
                            // branches set it directly from the final position, which may lie
                            // outside the range.
                            val value3 =
                                max(
                                    min(value.currentValue.toDouble(), value.maxValue.toDouble()),
                                    value.minValue.toDouble()
                                ).toFloat()
                            value.currentValue = value3
                            value.applyValue(value3)
                            if (animat) {
                                val listeners = value.endListeners
                                // Finishing marks the value as not running, drops any delayed
                                // start time, and resets lastFrameTime and startValueSet so a
                                // later start begins from scratch.
                                value.running = false
                                val instance = AnimatedValue.scheduler()
                                instance.delayedStartTimes.remove(value)
                                val list = instance.callbacks
                                val index = list.indexOf(value)
                                if (index >= 0) {
                                    // The finished slot is set to null instead of being removed,
                                    // so the index i of the loop that is running still points at
                                    // the right entries. listDirty defers removal until after the
                                    // loop.
                                    list[index] = null
                                    instance.listDirty = true
                                }
                                value.lastFrameTime = 0
                                value.startValueSet = false
                                // Each non-null end listener is run through its engine. Null
                                // entries are skipped here and removed afterwards.
                                for (l in listeners.indices) {
                                    if (listeners[l] != null) {
                                        val v1 = listeners[l] as EngineHolder
                                        val value4 = value.currentValue
                                        val v2 = v1.engine
                                        v2.run()
                                    }
                                }
                                // Nulls are removed from the end of the list toward the start so
                                // that each removal does not shift indices that are still to be
                                // checked.
                                for (j in listeners.size - 1 downTo 0) {
                                    if (listeners[j] == null) {
                                        listeners.removeAt(j)
                                    }
                                }
                            }
                        }
                    }
                }
                // After the pass, null slots left by finished values are compacted away, but only
                // if a value was finished during the pass.
                if (a.listDirty) {
                    for (j in a.callbacks.size - 1 downTo 0) {
                        if (a.callbacks[j] == null) {
                            a.callbacks.removeAt(j)
                        }
                    }
                    // On API 33 and later, an empty list also unregisters the duration scale
                    // listener and forgets it, so no listener stays registered while nothing is
                    // animating.
                    if (a.callbacks.size == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val v = a.scaleListenerHolder
                        ValueAnimator.unregisterDurationScaleChangeListener(v.listener as DurationScaleListener)
                        v.listener = null
                    }
                    a.listDirty = false
                }
                // A new frame callback is posted only while values remain, so the frame loop stops
                // by itself once every animation has finished.
                if (a.callbacks.size > 0) {
                    (a.frameSource.choreographer as Choreographer).postFrameCallback(FrameCallback(a.frameRunnable))
                }
            }
            4 -> {
                val s = target as EmojiCompatState
                // If no callback is registered, the run returns without fetching anything.
                synchronized(s.lock) {
                    if (s.callback == null) return

                }
                // Every failure in this block, including a non-zero fetch result, a missing file
                // or typeface, and an exception thrown by onLoaded, reaches the catch, which
                // reports onFailed and then cleans up.
                try {
                    val e = s.fetchFont()
                    val e3 = e.resultCode
                    if (e3 == 2) {
                        synchronized(s.lock) {

                        }
                    }
                    // Only a result code of 0 continues. Any other code, 2 included, is turned
                    // into an exception.
                    if (e3 != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($e3)")
                    }
                    val repo: w_2
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    try {
                        val context = s.context
                        val fonts = arrayOf(e)
                        Trace.beginSection(TraceNames.label("TypefaceCompat.createFromFontInfo"))
                        // Each Trace.beginSection is paired with an endSection in a finally block,
                        // so the trace sections stay balanced even when creation throws.
                        val typeface = try {
                            TypefaceCompatHolder.creator.createTypeface(context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }

                        val openFile = FontFileReader.map(s.context, e.uri)
                        // Loading needs both the mapped font file and the created typeface. If
                        // either is null, the branch fails through the catch.
                        if (openFile == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            repo = w_2(typeface, MetadataReader.readMetadata(openFile))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }

                    // The callback is read again under the lock at delivery time, so a callback
                    // cleared during loading is simply not called.
                    synchronized(s.lock) {
                        val secondaryOffsetBase = s.callback
                        secondaryOffsetBase?.onLoaded(repo)
                    }
                    // cleanUp() runs exactly once on each path, after success here and after the
                    // failure report in the catch.
                    s.cleanUp()
                } catch (throwable: Throwable) {
                    synchronized(s.lock) {
                        val secondaryOffsetBase2 = s.callback
                        secondaryOffsetBase2?.onFailed(throwable)
                    }
                    s.cleanUp()
                }
            }
            // Kind 5 shares countDown(), which is written out as a separate method.
            5 -> countDown()
            // Kinds 6 and 7 are posted steps of the material library's own views; they call its
            // private methods (material 1.14) by reflection.
            6 -> MaterialButton::class.java.getDeclaredMethod("lambda\$setOpticalCenterEnabled\$5").also { it.isAccessible = true }.invoke(target as MaterialButton)
            7 -> CarouselLayoutManager::class.java.getDeclaredMethod("refreshKeylineState").also { it.isAccessible = true }.invoke(target as CarouselLayoutManager)
            // Kind 8 only closes the target and does nothing else.
            8 -> (target as Closeable).close()
            // Kinds 9 and 11 both set the stop flag before advance(), so the advance step already
            // sees the stop request.
            9 -> {
                val c = target as CaptureController
                c.stopRequested = true
                c.advance()
            }
            10 -> {
                val s1 = target as EventDispatcher
                val values = s1.tasks
                if (values != null) {
                    // Every task stored in the map's values is dispatched in the map's iteration
                    // order. A null map does nothing.
                    for (k in values.values) {
                        (k as Task2).dispatch()
                    }
                }
            }
            11 -> {
                val c1 = target as PendingCapture
                c1.stopRequested = true
                c1.advance()
            }
            // Kind 12 applies the same dispatch-all step as kind 10, but to a channel registry.
            12 -> {
                val s2 = target as ChannelRegistry
                val values2 = s2.tasks
                if (values2 != null) {
                    for (l in values2.values) {
                        (l as Task2).dispatch()
                    }
                }
            }
            13 -> {
                val e2 = target as w_2
                val executor = e2.d
                // The adapter, created with kind 5 and the target, is queued on a ListenerRegistry
                // rather than run on this thread.
                val o = ListenerAdapter(e2, 5)
                (executor as ListenerRegistry).enqueue(o)
            }
            14 -> {
                // The host's state manager restores the saved bundle.
                val f = target as PageFragment
                val v = f.host
                val bundle = f.savedState
                v.stateManager.restoreSaveState(bundle)
                // Clearing savedState after the restore means a later run passes null instead of
                // the same bundle.
                f.savedState = null
            }
            15 -> {
                // Nothing happens when no actions are pending. Any pending action makes this kind
                // throw whatever the helper builds from the iterator.
                val iterator = (target as PageManager).pendingActions.iterator()
                if (iterator.hasNext()) {
                    throw com.google.android.filament.utils.a_2.m(iterator)
                }
            }
            16 -> {
                // A null target skips the callback. Otherwise onMetadata receives a new, empty
                // JSON object.
                val b = target as AuthCallback?
                if (b != null) {
                    val json = JSONObject()
                    b.onMetadata(json)
                }
            }
            17 -> (target as ServiceBinding).controller.invalidate()
            18 -> {
                // Kind 18 decrements the pending counter by one, with no lower bound.
                val c2 = target as CounterHolder
                --c2.pendingCount
            }
            19 -> {
                val s3 = target as SurfaceOwner
                var surface: Surface? = s3.surface
                // Each player is detached from the surface before anything is released, so none of
                // them still holds a surface that is about to be released.
                if (surface != null) {
                    val list = s3.listeners
                    val iterator = list.iterator()
                    var controller: DeviceController
                    while (iterator.hasNext()) {
                        controller = iterator.next() as DeviceController
                        controller.player.setVideoSurface(null)
                    }
                }
                val surfaceTexture = s3.surfaceTexture
                surfaceTexture?.release()
                // The surface texture is released before the surface, and both fields are then
                // nulled so that a repeated run finds nothing left to release.
                if (surface != null) {
                    surface.release()
                }
                s3.surfaceTexture = null
                s3.surface = null
            }
            20 -> {
                val a = target as PSCArViewActivity
                // A finishing or destroyed activity is left untouched, so no scene is built for a
                // screen that is going away.
                if (!a.isFinishing() && !a.isDestroyed()) {
                    val path = a.modelPath
                    // A missing model path ends the activity without creating a scene view.
                    if (path == null) {
                        Log.w("ARVIEWER", "[AR] No model path provided")
                        a.finish()
                    } else {
                        val s5 = ArSceneView(a)
                        a.sceneView = s5
                        val n4 = GestureHandler(16)
                        // A config applier tied to the scene is registered before the session
                        // callbacks are attached.
                        s5.configAppliers.add(ConfigApplier(s5, n4))

                        s5.setOnSessionCreated(SessionCallback(s5, 5))
                        s5.setOnSessionFailed(SessionCallback(a, 6))
                        s5.setOnSessionUpdated(ArCallback(a, 0))
                        val tapHandler = ArCallback(a, 1)
                        // The gesture listener receives 19 handlers in a fixed positional order.
                        // The tap handler from the activity sits at position seven, and the rest
                        // are stateless handlers chosen by number.
                        val h = GestureListener(
                            GestureHandler(0),
                            GestureHandler(1),
                            GestureHandler(2),
                            ScrollGestureHandler(0),
                            GestureHandler(3),
                            ScrollGestureHandler(1),
                            tapHandler,
                            GestureHandler(4),
                            GestureHandler(5),
                            GestureHandler(6),
                            MoveGestureHandler(0),
                            MoveGestureHandler(1),
                            MoveGestureHandler(2),
                            MoveGestureHandler(3),
                            MoveGestureHandler(4),
                            MoveGestureHandler(5),
                            MoveGestureHandler(6),
                            MoveGestureHandler(7),
                            MoveGestureHandler(8)
                        )
                        s5.setOnGestureListener(h)
                        // The model file is checked before loading. A missing file is logged with
                        // its path, and the activity is finished.
                        val file = File(path)
                        if (!file.exists()) {
                            Log.w("ARVIEWER", "[AR] Model file not found: ".plus(path))
                            a.finish()
                        } else {
                            Log.i(
                                "ARVIEWER",
                                "[AR] Loading model: " + path + " (size=" + file.length()
                                    .toString() + ")"
                            )
                            // A successful load stores the model node and marks it placed. Any
                            // exception during the load is logged and finishes the activity.
                            try {
                                val n7 = ModelHolder(ModelFiles.load(s5.modelLoader, file))
                                a.modelNode = n7
                                a.isPlaced = true
                                Log.i("ARVIEWER", "[AR] Model loaded successfully")
                            } catch (e6: Exception) {
                                Log.e("ARVIEWER", "[AR] Failed to load model", e6)
                                a.finish()
                            }
                        }
                        // The scene view is added on every path that gets past the path check, at
                        // index 0 so it sits beneath the container's other children, and with both
                        // dimensions set to -1 (match parent).
                        a.container.addView(
                            s5 as View, 0, FrameLayout.LayoutParams(-1, -1)
                        )
                    }
                }
            }
            21 -> {
                val imm = ServiceLookup.systemService(
                    (target as View).context,
                    InputMethodManager::class.java
                ) as InputMethodManager
                // The soft keyboard is requested implicitly for the target view, using the input
                // method service looked up from that view's context.
                imm.showSoftInput(target as View, InputMethodManager.SHOW_IMPLICIT)
            }
            22 -> {
                // Clears both the close and config progress flags, then branches on the camera's
                // state ordinal.
                val c3 = target as CameraSession
                c3.closeInProgress = false
                c3.configInProgress = false
                c3.debugLog("OpenCameraConfigAndClose is done, state: ".plus(c3.state), null)
                val ordinal = c3.state.ordinal
                // Ordinals 1 and 4 take the closing path. Ordinal 6 either reports an error or
                // reopens. Any other ordinal is only logged.
                if (ordinal != 1 && ordinal != 4) {
                    if (ordinal != 6) {
                        c3.debugLog("OpenCameraConfigAndClose finished while in state: " + c3.state, null)
                    } else {
                        val i = c3.errorCode
                        // A non-zero error code is logged by name and sent to the state callback.
                        // A zero code tries to open the camera again with false.
                        if (i != 0) {
                            c3.debugLog("OpenCameraConfigAndClose in error: ".plus(CameraSession.errorName(i)), null)
                            val b2 = c3.stateCallback
                            b2.onError()
                        } else {
                            c3.tryOpen(false)
                        }
                    }
                } else {
                    // The closing path asserts that no capture sessions are pending before it
                    // finishes closing.
                    Assertions.checkState(null, c3.pendingSessions.isEmpty())
                    c3.finishClosing()
                }
            }
            23 -> {
                val cameraDevice = target as CameraDevice
                cameraDevice.close()
            }
            24 -> {
                val d = target as CameraTask
                // A cancelled task does nothing. Otherwise the camera is asserted to be in one of
                // the two reopening states before any open is tried.
                if (!d.cancelled) {
                    val holder = d.callback as CameraSessionHolder
                    Assertions.checkState(
                        null,
                        ((holder.camera.state == CameraState.REOPENING) || holder.camera.state == CameraState.REOPENING_QUIRK)
                    )
                    // When canRetry() is true the open is forced, and otherwise a normal open is
                    // tried. Both calls pass true.
                    if ((d.callback as CameraSessionHolder).canRetry()) {
                        (d.callback as CameraSessionHolder).camera.tryForceOpen(true)
                    } else {
                        (d.callback as CameraSessionHolder).camera.tryOpen(true)
                    }
                }
            }
            25 -> {
                // Kind 25 asks the manager to refresh its availability.
                val m = target as CameraManagerHolder
                m.availability.update()
            }
            26 -> {
                // Kind 26 clears the screen flash UI.
                val screenFlashUi = target as ScreenFlashUi
                screenFlashUi.clear()
            }
            // Kind 27 shares flushPending(), which is written out as a separate method.
            27 -> flushPending()
            // Each listener in the set is delivered in insertion order and receives itself as the
            // argument.
            28 -> for (r in (target as LinkedHashSet<*>)) {
                val k1 = r as CaptureListener
                k1.deliver(k1)
            }
            else -> (target as DefaultTask).execute()
        }
    }
}
