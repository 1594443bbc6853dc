/*
 * Runs many small, unrelated jobs through one Runnable. The constructor stores a target, a payload
 * and an integer kind, and run() casts both values to the types that kind expects and then does
 * that one action. Callers choose the kind when they build the instance and then hand it to an
 * executor, handler or thread. Nothing is shared between kinds. Kinds 18 and 19 hand off to the
 * private helpers provide2 and enqueue, which update their target's state while holding its
 * monitor.
 */
package app.dispatch2

import android.app.Activity
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.TotalCaptureResult
import android.os.StrictMode
import android.util.ArrayMap
import android.util.Log
import android.view.Surface

import androidx.camera.core.impl.k2_2
import androidx.camera.core.impl.l2_2
import androidx.camera.core.impl.l_2
import androidx.camera.core.impl.o2_2

import app.parcel2.ListenableFutures
import app.parcel2.MainExecutor
import app.sensing.PermissionCallback
import app.webview.WebChromeHandler

import auth.AuthCallback

import callbacks.Callback

import camera.CallbackTask
import camera.CloseAction
import camera.InputSurfaceRequest

import camera.CameraRegistry
import cameracontrol.CameraSet
import cameracontrol.CaptureAction

import capture.CaptureController
import capture.Closeable
import frames.FrameCallback
import capture.PendingCapture

import com.beingenious.pandahub.R
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.karumi.dexter.MultiplePermissionsReport
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity
import com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity
import com.dratazo.sdk.external.PSCException

import common.Consumer

import components.DeferredHolder
import components.PendingList

import futures.CompletionCallback
import completer.Deferred

import f3.CameraController

import device.CaptureRequest
import device.DeviceListener
import device.StateUpdate

import dialogs.ChoiceListener
import dialogs.DismissListener

import download.ErrorReporter

import fonts.FontCallback

import app.concurrent2.FutureUtils

import gl.GlHelper

import inject.ResultSource

import intents.IntentBundlePair

import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

import auth.AuthManager

import w2.CommandMessage

import app.wrapper.ResultCallback

import service.ServiceConnection

import session.SessionEvent

import config.CameraConfigHolder
import source.EventSink

import strictmode.PolicyViolation

import surface.SurfaceCallback

import app.multi.SurfaceCallbackTask

import threads.DeferredResult
import threads.ThreadTask

import timing.TimedTask

import video.SurfaceHolder

import app.dialog.DialogBuilder

/** Runs one of several small tasks, chosen by [kind], on [target] with [payload]. */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Picks the branch by kind, and each branch starts by casting target and payload. A kind
     * paired with the wrong argument types therefore throws ClassCastException before any side
     * effect. Kinds 0 to 28 have their own branches, and any other value, including a negative
     * one, reaches the else branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val wrapper = target as TaskWrapper
                val task = payload as Runnable
                // The finally block calls scheduleNext on the wrapper even when the task throws,
                // so a failing task still lets the wrapper move on. The task's exception still
                // propagates out of run.
                try {
                    task.run()
                } finally {
                    wrapper.scheduleNext()
                }
            }
            // The payload is passed on unchanged and may be null.
            1 -> (target as Consumer).accept(payload)
            2 -> (target as EventSink).onEvent(payload as SessionEvent?)
            3 -> {
                val controller = target as CaptureController
                // A null capture is added to pendingCaptures as it is, with no check.
                val capture = payload as PendingCapture?
                controller.pendingCaptures.add(capture)
            }
            4 -> {
                val controller = target as CaptureController
                val output = payload as Closeable
                // Kinds 4 and 9 are identical except for the number given to SurfaceCallback: 1
                // here and 2 there. The surface is registered with the renderer before it is
                // stored in outputSurfaces under its output.
                val surface = output.getSurface(controller.executor, SurfaceCallback(controller, output, 1))
                controller.renderer.registerSurface(surface)
                controller.outputSurfaces.put(output, surface)
            }
            5 -> {
                val controller = target as CaptureController
                val request = payload as InputSurfaceRequest
                // inputCount goes up before the GL checks, so the count has already risen if a
                // check throws.
                controller.inputCount++
                val renderer = controller.renderer
                // Both checks run before a SurfaceTexture is created on the renderer's texture id.
                GlHelper.checkInitialized(renderer.initialized, true)
                GlHelper.checkGlThread(renderer.glThread)
                val textureId = renderer.textureId
                val texture = SurfaceTexture(textureId)
                val resolution = request.resolution
                // The default buffer size comes from the request, so a 1920x1080 request gives a
                // 1920x1080 buffer.
                texture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(texture)
                val executor = controller.executor
                // The cancellation listener is registered before provideSurface is called, and
                // both use the controller's executor.
                request.addCancellationListener(executor, SurfaceCallbackTask(controller, request, 14))
                request.provideSurface(surface, executor, FrameCallback(controller, request, texture, surface))
                // The controller receives frame-available callbacks on controller.handler.
                texture.setOnFrameAvailableListener(controller, controller.handler)
            }
            6 -> {
                // The callback is read from the AtomicReference when run executes, not when this
                // instance is built, so a value stored in between is the one used. A null output
                // is still wrapped in a CloseAction.
                val output = target as Closeable?
                ((payload as AtomicReference<*>).get() as Callback).accept(CloseAction(output))
            }
            7 -> {
                val reporter = target as ErrorReporter
                // A null exception is forwarded to the listener unchanged.
                val exception = payload as PSCException?
                reporter.listener.onError(exception)
            }
            8 -> {
                val controller = target as CaptureController
                val request = payload as InputSurfaceRequest
                // Like kind 5, but the texture id depends on request.primary and no cancellation
                // listener is added.
                controller.inputCount++
                val renderer = controller.renderer
                val primary = request.primary
                val resolution = request.resolution
                GlHelper.checkInitialized(renderer.initialized, true)
                GlHelper.checkGlThread(renderer.glThread)
                val textureId = if (primary) renderer.primaryTextureId else renderer.secondaryTextureId
                val texture = SurfaceTexture(textureId)
                texture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(texture)
                request.provideSurface(surface, controller.executor, FrameCallback(controller, request, texture, surface))
                // Only the secondary texture gets a frame-available listener. The primary texture
                // is only stored on the controller.
                if (primary) {
                    controller.primaryTexture = texture
                } else {
                    controller.secondaryTexture = texture
                    texture.setOnFrameAvailableListener(controller, controller.handler)
                }
            }
            9 -> {
                val controller = target as CaptureController
                val output = payload as Closeable
                val surface = output.getSurface(controller.executor, SurfaceCallback(controller, output, 2))
                controller.renderer.registerSurface(surface)
                controller.outputSurfaces.put(output, surface)
            }
            10 -> {
                val service: JobService = target as JobInfoSchedulerService
                val params = payload as JobParameters
                // Passing false tells the scheduler the job finished and needs no rescheduling.
                service.jobFinished(params, false)
            }
            11 -> {
                val callback = target as PermissionCallback
                // Scans the granted responses and stops at the first one for the camera
                // permission. If none matches, cameraGranted stays false.
                val iterator = (payload as MultiplePermissionsReport).grantedPermissionResponses.iterator()
                var cameraGranted = false
                while (iterator.hasNext()) {
                    if (iterator.next().permissionName == "android.permission.CAMERA") {
                        cameraGranted = true
                        break
                    }
                }
                val handler = callback.handler as WebChromeHandler
                val context = handler.webView.context
                // The dialog is shown only when the context is an Activity that is neither
                // finishing nor destroyed. In every other case this branch does nothing.
                if (context is Activity) {
                    if (!context.isFinishing && !context.isDestroyed) {
                        val choices = ArrayList<String>()
                        choices.add(context.resources.getString(R.string.file_chooser_alert_choice_2))
                        choices.add(context.resources.getString(R.string.file_chooser_alert_choice_3))
                        // Choices 2 and 3 are always first, and choice 1 is appended last only
                        // when the camera permission was granted. The list therefore has 2 or 3
                        // items, and the index ChoiceListener receives for a given choice depends
                        // on that permission.
                        if (cameraGranted) {
                            choices.add(context.resources.getString(R.string.file_chooser_alert_choice_1))
                        }
                        val items = choices.toTypedArray()
                        DialogBuilder(context)
                            .setTitle(context.resources.getString(R.string.file_chooser_alert_title))
                            .setItems(items, ChoiceListener(handler, 1)).cancelable()
                            .setOnDismissListener(DismissListener(handler, 1)).create().show()
                    }
                }
            }
            12 -> (target as FontCallback).onFontRetrieved(payload as Typeface?)
            13 -> {
                val fragmentName = target as String?
                val violation = payload as PolicyViolation
                // The violation is logged and then thrown out of run, so it reaches whatever
                // thread or executor is running this instance.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fragmentName", violation)
                throw violation
            }
            14 -> {
                // Either value may be null; both go to attach unchanged.
                val activity = target as Activity?
                val callback = payload as AuthCallback?
                AuthManager.getInstance().attach(activity, callback)
            }
            15 -> {
                val pair = target as IntentBundlePair
                val message = payload as CommandMessage?
                (pair.connection as ServiceConnection).callback.onMessage(message)
            }
            16 -> {
                val client = target as CameraController
                val message = payload as CommandMessage?
                val listener = client.controller
                val device = listener.player
                // lastMessage is stored before event 25 is sent, so a listener reading the device
                // during the event already sees the new message.
                device.lastMessage = message
                device.listeners.sendEvent(25, StateUpdate(message))
            }
            17 -> {
                val client = target as CameraController
                val request = payload as CaptureRequest
                // Taking the lock makes the request's latest values visible.
                synchronized(request) {}
                // The event time is built from the reading period of the period queue. That cast
                // throws if the period is of another type. The event is sent with id 1020.
                val listener = client.controller
                val analytics = listener.player.analytics
                val eventTime = analytics.generateEventTime(analytics.periodQueue.readingPeriod as CameraConfigHolder)
                analytics.sendEvent(eventTime, 1020, CallbackTask(eventTime, request, 15))
            }
            18 -> provide2()
            19 -> enqueue()
            20 -> {
                val holder = target as SurfaceHolder
                val texture = payload as SurfaceTexture
                // The old texture and surface are kept so they can be released only after every
                // listener has been given the new surface.
                val oldTexture = holder.surfaceTexture
                val oldSurface = holder.surface
                val surface = Surface(texture)
                holder.surfaceTexture = texture
                holder.surface = surface
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop cause no exception.
                for (listener in holder.listeners as CopyOnWriteArrayList<DeviceListener>) {
                    listener.device.setSurface(surface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }
            21 -> {
                val task = target as ThreadTask
                val runnable = payload as Runnable
                // The priority and policy are set on the current thread and stay in place after
                // the runnable returns. When the policy is null, the thread's current policy is
                // kept.
                android.os.Process.setThreadPriority(task.priority)
                val policy = task.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                runnable.run()
            }
            22 -> {
                val callable = target as Callable<*>
                val deferred: Deferred = (payload as ResultCallback).result as DeferredResult
                try {
                    // Any Exception from call is stored in the deferred instead of leaving run.
                    // Errors are not caught.
                    deferred.set(callable.call())
                } catch (e: Exception) {
                    deferred.setException(e)
                }
            }
            23 -> {
                val clipboard = target as ClipboardManager
                val clip = payload as ClipData
                clipboard.setPrimaryClip(clip)
            }
            24 -> {
                val url = target as String?
                val flag = payload as Boolean?
                PSCWebViewActivity.openUrl(url, flag, true)
            }
            25 -> {
                // Passing a null title to createChooser gives a chooser with no custom title.
                val activity: Context = target as PSCProjectFolderActivity
                val intent = payload as Intent
                activity.startActivity(Intent.createChooser(intent, null))
            }
            26 -> {
                val registry = target as CameraRegistry
                val completer = payload as CompletionCallback?
                val timestamp = registry.nextTimestamp()
                FutureUtils.addCallback(
                    true,
                    ListenableFutures.create(TimedTask(registry, timestamp)),
                    completer,
                    MainExecutor.getInstance(),
                )
            }
            27 -> {
                val registry = target as CameraRegistry
                val callback = payload as l_2?
                val state = registry.stateHolder
                (state.callbacks as HashSet<Any?>).remove(callback)
                (state.executors as ArrayMap<Any?, Any?>).remove(callback)
            }
            28 -> {
                val cameraSet = target as CameraSet
                val result = payload as TotalCaptureResult?
                val completed = HashSet<CaptureAction>()
                val actions = cameraSet.actions as HashSet<CaptureAction>
                for (action in actions) {
                    if (action.onCaptureResult(result)) {
                        completed.add(action)
                    }
                }
                // removeAll runs only when at least one action reported completion.
                if (!completed.isEmpty()) {
                    actions.removeAll(completed)
                }
            }
            else -> (target as k2_2).a(payload as o2_2?, l2_2.SESSION_ERROR_SURFACE_NEEDS_RESET)
        }
    }

    /**
     * Holds the step's monitor throughout. While pending is null, the raw item goes into backlog.
     * Once pending exists, the item's get() result is added instead, and get is called with the
     * lock still held. A null item with pending present throws NullPointerException from the !!
     * operator.
     */
    private fun enqueue() {
        val step = target as PendingList
        val item = payload as ResultSource?
        synchronized(step) {
            val pending = step.pending
            if (pending == null) {
                step.backlog.add(item)
            } else {
                pending.add(item!!.get())
            }
        }
    }

    /**
     * Allows a single provide: a second call finds the delegate no longer EMPTY and throws
     * IllegalStateException. This check runs before the lock is taken. Inside the lock, the
     * waiting handler is taken out and cleared and the delegate is set. The handler is called only
     * after the lock is released, so the consumer never runs while holding it. If no handler was
     * waiting, nothing is called.
     */
    private fun provide2() {
        val result = target as DeferredHolder
        val value = payload as ResultSource?
        if (result.delegate !== DeferredHolder.EMPTY) {
            throw IllegalStateException("provide() can be called only once.")
        }
        val listener = synchronized(result) {
            val waiting = result.handler
            result.handler = null
            result.delegate = value
            waiting
        }
        (listener as Consumer?)?.accept(value)
    }
}
