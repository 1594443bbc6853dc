/*
 * Stores three untyped arguments with an integer selector and, when run, casts them back to the
 * types that selector expects and carries out one fixed action with them. The secondary
 * constructors fix the selector for particular argument types: the capture controller one to 12,
 * the event scheduler one to 14 with its callback dropped, and the session controller one to 16.
 * The casts happen only inside run, so a selector paired with arguments of the wrong type fails
 * with a ClassCastException at run time rather than at construction. Each branch returns when its
 * work is done, and any selector outside 0 to 26 runs the final request-monitor branch.
 */
package androidx.camera.core.impl

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.camera2.CameraCaptureSession
import android.net.Uri
import android.util.ArrayMap
import android.util.Log
import android.util.Pair
import android.util.Size
import android.view.AttachedSurfaceControl
import android.view.Surface
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.window.SurfaceSyncGroup
import androidx.camera.extensions.internal.sessionprocessor.SyncGroupCompat
import androidx.lifecycle.MutableObservedValue
import androidx.lifecycle.ObservedValue
import androidx.lifecycle.Transactions
import callbacks.SurfacePreparedCallback
import camera.CameraRegistry
import camera2.RequestListener
import camera2.ScreenFlashTask
import session.SessionState
import app.publication2.CallbackTask
import core.CaptureRequestHolder
import app.camera.pipeline.SurfaceRequest
import util.SyncUtils
import collect.ConfigMap
import collect.ParameterList
import com.appsflyer.internal.AFa1ySDK
import com.appsflyer.AFLogger
import com.appsflyer.internal.AFi1aSDK
import com.appsflyer.internal.AFj1sSDK
import com.beingenious.pandahub.R
import com.google.android.filament.utils.ModelViewer
import com.google.firebase.messaging.EnhancedIntentService
import com.google.android.gms.tasks.TaskCompletionSource as TaskCompletion
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity
import com.dratazo.sdk.external.PSCChannel
import com.dratazo.sdk.external.PSCException
import com.dratazo.sdk.external.PSCHelper
import com.dratazo.viewer.activity.launch.LauncherActivity
import config.CameraConfigHolder
import config.OutputConfig
import content.ResourceColors
import device.DeviceParams
import app.dialog.DialogBuilder
import app.dialog.DismissHandler
import app.dialog.UpdateDialogHolder
import app.dialog.UpdateDialogManager
import app.dispatch2.DispatchRunnable
import download.DownloadManager2
import download.ErrorReporter
import download.ShutdownAction
import capture.CaptureController
import capture.Task2
import emoji.EmojiCompatInitCallback
import emoji.EmojiCompatLoader
import emoji.MetadataLoader
import app.emoji.EmojiFontLoader
import channel2.ExceptionMessages
import events.EventDispatcher
import events.EventPayload
import events.EventRecord
import work.DefaultTask
import fragments.TransitionCoordinator
import fragments.TransitionHandler
import futures.CompletionCallback
import launch.LaunchState
import app.launcher.LauncherTask
import logging.CameraLog
import app.bindings.Logger2
import app.download.Connection
import app.notify.ConfigHolder
import app.notify.ThreadHelper
import capture.SessionController
import player.AppPlayer
import playback.OutputConfigTask
import playback.SessionTask
import app.publication2.ProjectCreateHandler
import app.download.UriHolder
import scheduling.EventScheduler
import camera.CameraSession
import handlers.UpdateCallback
import store.ListenerRegistry
import app.parcel2.EmojiCompatCallback
import support.EmojiCompatProvider
import scaling.DurationScaleListenerHolder
import app.multi.SurfaceSyncHolder
import surface.SurfaceTask
import surfaces.SurfaceUtils
import transport.TransportFactory
import u0.SurfaceViewImpl
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

// Runs one of several deferred actions chosen by the selector on three stored arguments.
class DeferredAction : Runnable {
    /**
     * Picks the branch of run; nothing checks it against the stored arguments, so whoever creates
     * the action must supply the argument types that branch casts to.
     */
    @JvmField
    val selector: Int
    /**
     * first, second and third are read by run in that order, and what they hold depends on the
     * selector.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, selector: Int) {
        this.selector = selector
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Same slot layout as the general constructor with the selector fixed at 12, so run submits
     * the request through the controller and reports the outcome to the completion.
     */
    constructor(controller: CaptureController, request: CaptureRequestHolder, completion: CompletionCallback) : super() {
        selector = 12
        var map = Collections.EMPTY_MAP

        this.first = controller
        this.second = request
        this.third = completion
    }

    /**
     * The callback is not stored; scheduler, record and payload take the three slots, so branch 14
     * finds the payload in third.
     */
    constructor(scheduler: EventScheduler, record: EventRecord, callback: UpdateCallback, payload: EventPayload) :
            this(scheduler, record, payload, 14)

    /**
     * Like the capture controller constructor but with selector 16, which does the same
     * submit-and-complete on a SessionController.
     */
    constructor(controller: SessionController, request: CaptureRequestHolder, completion: CompletionCallback) :
            super() {
        selector = 16
        var map = Collections.EMPTY_MAP

        this.first = controller
        this.second = request
        this.third = completion
    }

    override fun run() {
        var intent: Intent? = null
        when (selector) {
            // Swaps an observer on the holder's data: the previous observer, if any, is removed
            // before the new one is added, so the data does not keep feeding both.
            0 -> {
                val holder =
                    first as DurationScaleListenerHolder
                val oldObserver = second as StateObserver?
                val newObserver =
                    third as StateObserver?
                val data: ObservedValue = holder.data as MutableObservedValue
                if (oldObserver != null) {
                    data.removeObserver(oldObserver)
                }
                data.observe(newObserver)
                return
            }

            1 -> {
                val holder = first as SurfaceSyncHolder
                val surfaceView = second as SurfaceView
                val task =
                    third as SurfaceTask
                val rootSurfaceControl: AttachedSurfaceControl? = surfaceView.rootSurfaceControl
                // Nothing happens when the view has no root surface control.
                if (rootSurfaceControl != null) {
                    // A new sync group is kept on the holder, the root surface control is added to
                    // it with its own task and the result is passed to SyncUtils.checkState, and
                    // only then does the given task run and a fresh transaction get applied to the
                    // same root, in that order.
                    val group: SurfaceSyncGroup =
                        SyncGroupCompat.create()
                    holder.group = group
                    SyncUtils.checkState(group.add(rootSurfaceControl, LauncherTask(7)))
                    task.run()
                    SurfaceUtils.applyTransaction(rootSurfaceControl, Transactions.create())
                }
                return
            }

            // The instance, context and intent are passed on unchanged, with the instance as the
            // first argument of the static call.
            2 -> {
                AFa1ySDK.h(
                    first as AFa1ySDK,
                    second as Context,
                    third as Intent
                )
                return
            }

            // first is ignored in this branch; second must be the Throwable and third the message.
            3 -> {
                // The SDK's error report; the served AppsFlyer reports it through AFLogger.
                AFLogger.afErrorLog(
                    third as String,
                    second as Throwable
                )
                return
            }

            // Same pass-through shape as branch 2, with a Runnable in third.
            4 -> {
                AFj1sSDK.c(
                    first as AFj1sSDK,
                    second as AFi1aSDK,
                    third as Runnable
                )
                return
            }

            // The buffer, target bitmap and a callback taking an Int are passed straight on; the
            // cast of third cannot check its generic types.
            5 -> {
                ModelViewer.copyToBitmap(
                    first as ByteBuffer,
                    second as Bitmap,
                    third as Function1<Int, Unit>
                )
                return
            }

            6 -> {
                val service = first as EnhancedIntentService
                val receivedIntent = second as Intent
                val completion =
                    third as TaskCompletion<Any?>
                // setResult is in finally, so the completion is resolved with null even when
                // handleIntent throws; that exception still propagates out of run afterwards.
                try {
                    service.handleIntent(receivedIntent)
                } finally {
                    completion.setResult(null)
                }
                return
            }

            // Rebuilds the session state from a snapshot of the parameters: the config map is
            // copied, the first and last configs are set only for a non-empty snapshot, and a
            // config is resolved only if the state has none yet.
            7 -> {
                val task = first as SessionTask
                val parameters = second as ParameterList
                val newConfig = third as CameraConfigHolder?
                val session =
                    task.cameraSession
                val configs =
                    parameters.snapshot()
                val state = session.state
                val device =
                    session.params
                state.configMap =
                    ConfigMap.copyOf(
                        configs
                    )
                // For an empty snapshot firstConfig and lastConfig keep their earlier values, so
                // the resolve call below can still see a first config from a previous run.
                if (!configs.isEmpty()) {
                    state.firstConfig =
                        configs.get(0) as CameraConfigHolder?
                    state.lastConfig =
                        newConfig
                }
                if (state.config as CameraConfigHolder? == null) {
                    state.config =
                        SessionState.resolve(
                            device,
                            state.configMap as ConfigMap?,
                            state.firstConfig as CameraConfigHolder?,
                            state.deviceParams as DeviceParams?
                        )
                }
                // The session's params must be an AppPlayer, because the current timeline is read
                // through that cast.
                state.update((device as AppPlayer).currentTimeline)
                return
            }

            // The Pair holds the index in first and the config in second, and both may be null;
            // they go to the camera session collector together with the output.
            8 -> {
                val task = first as OutputConfigTask
                val event = second as Pair<*, *>
                val output =
                    third as OutputConfig
                (task.source.collector as CameraSession).onOutput(
                    event.first as Int?,
                    event.second as CameraConfigHolder?,
                    output
                )
                return
            }

            // Looks up the font provider config and starts loading the metadata through the
            // loader, with the callback and executor wrapped in an init callback.
            9 -> {
                val loader =
                    first as EmojiFontLoader
                val callback =
                    second as EmojiCompatCallback
                val executor =
                    third as ThreadPoolExecutor
                // A missing provider throws inside this try, so it is handled the same way as a
                // load failure.
                try {
                    val config =
                        EmojiCompatProvider.findConfig(loader.appContext)
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val compatLoader =
                        config.loader as EmojiFontLoader
                    // The executor is written under the loader's own lock before load is called,
                    // so the loader already holds it when loading starts.
                    synchronized(compatLoader.lock) {
                        compatLoader.executor =
                            executor
                    }
                    (config.loader as MetadataLoader).load(
                        EmojiCompatInitCallback(
                            callback,
                            executor
                        )
                    )
                } catch (e: Throwable) {
                    // On any failure the callback is told first and then the executor is shut
                    // down, so no executor is left running after a failed start.
                    callback.onFailed(e)
                    executor.shutdown()
                }
                return
            }

            // Shows an optional-update dialog with an update button and a later button, but only
            // while UpdateDialogManager.canShow allows it for this context.
            10 -> {
                val context = first as Context
                val updateAction = second as LauncherTask
                val laterAction =
                    third as LauncherTask
                if (UpdateDialogManager.canShow(context)) {
                    // Any stored dialog is dismissed first; a new one is built only when no holder
                    // remains afterwards or its dialog is not showing.
                    val previous =
                        UpdateDialogManager.dialog
                    previous?.dismissDialog()
                    val existing =
                        UpdateDialogManager.dialog

                    if (existing == null || !existing.isDialogShowing()) {
                        // A holder is published before the dialog exists, and the created dialog
                        // is attached to it below through a WeakReference, so the manager does not
                        // keep the dialog alive.
                        UpdateDialogManager.dialog =
                            UpdateDialogHolder(0)
                        val builder =
                            DialogBuilder(context)
                        // This fallback is used whenever the label lookup throws, and the
                        // exception is swallowed so the dialog is still built.
                        var appName = "the app"
                        try {
                            val packageManager: PackageManager =
                                context.packageManager
                            // getApplicationLabel returns a CharSequence, so a label that is not a
                            // String fails this cast and also falls back to the default name.
                            appName =
                                packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.applicationInfo.packageName, 0)) as String
                        } catch (ignored: Exception) {
                        }
                        // The app name fills the placeholder in the update message resource.
                        val message =
                            String.format(
                                PSCHelper.RESOURCE().getString(R.string.app_update_optional_content),
                                appName
                            )
                        ResourceColors.getColor(context, R.color.colorPrimary)
                        builder.title =
                            PSCHelper.RESOURCE().getString(R.string.update_dialog_title)
                        builder.message = message
                        builder.cancelable = false
                        builder.dismissListener = DismissHandler(4)
                        builder.positiveText = PSCHelper.RESOURCE().getString(R.string.global_update)
                        builder.positiveColor =
                            ResourceColors.getColor(context, R.color.black)
                        // The update button runs updateAction and the later button runs
                        // laterAction, each through its wrapper.
                        builder.positiveListener = CallbackTask(updateAction, 28)
                        builder.negativeText = PSCHelper.RESOURCE().getString(R.string.global_later)
                        builder.negativeColor =
                            ResourceColors.getColor(context, R.color.black)
                        builder.negativeListener = UpdateCallback(laterAction)
                        val dialog: Dialog =
                            builder.create()
                        val current = UpdateDialogManager.dialog as UpdateDialogHolder
                        current.target = WeakReference(dialog)
                        // canShow is checked again just before show; if it now fails, the dialog
                        // stays built and referenced by the holder but is never shown, and a
                        // failing show is only logged.
                        if (UpdateDialogManager.canShow(context)) {
                            try {
                                dialog.show()
                            } catch (e: Exception) {
                                PSCHelper.LOG().e(
                                    "UpdateDialog",
                                    "Failed to show dialog: %s",
                                    e.message
                                )
                            }
                        }
                    }
                }
                return
            }

            // Exactly one of the two runnables runs, chosen by the controller's enabled flag when
            // run executes rather than when the action was created.
            11 -> {
                val controller =
                    first as CaptureController
                val onEnabled = second as Runnable
                val onDisabled = third as Runnable
                if (controller.enabled) {
                    onEnabled.run()
                } else {
                    onDisabled.run()
                }
                return
            }

            12 -> {
                val controller =
                    first as CaptureController
                val request =
                    second as CaptureRequestHolder
                var map = Collections.EMPTY_MAP
                val completion = third as CompletionCallback
                // The completion gets null only after submit returns; a RuntimeException goes to
                // the completion, while an Error escapes run and leaves the completion unset.
                try {
                    controller.holder.submit(request)
                    completion.set(null)
                } catch (e: RuntimeException) {
                    completion.setException(e)
                }
                return
            }

            // The task is dispatched with a map entry whose generic types the cast does not check.
            13 -> {
                (first as EventDispatcher).dispatch(
                    second as Task2,
                    third as Map.Entry<*, *>
                )
                return
            }

            // Looks up the backend by the record's name and, when one exists, decorates the
            // payload and runs a PendingTask with selector 2 inside the guard's critical section.
            14 -> {
                val scheduler = first as EventScheduler
                val record = second as EventRecord
                val backendName = record.backendName
                val payload = third as EventPayload
                val logger = EventScheduler.logger
                try {
                    val backend =
                        scheduler.backends.get(
                            backendName
                        )
                    // An unregistered backend only produces a warning: nothing is thrown and
                    // nothing is scheduled.
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        IllegalArgumentException(message)
                    } else {
                        val decorated = (backend as TransportFactory).decorate(
                            payload
                        )
                        val guard = scheduler.guard
                        val task = PendingTask(scheduler, record, decorated, 2)
                        (guard as ListenerRegistry).runCriticalSection(
                            task
                        )
                    }
                } catch (e: Exception) {
                    // Any Exception from the lookup, the decoration or the critical section is
                    // logged and swallowed, so run still returns normally.
                    logger.warning("Error scheduling event " + e.message)
                }
                return
            }

            // Blocks until the latch reaches zero, then clears the started flag and shuts the
            // manager's executor down; an interrupt ends the wait early and the same shutdown
            // still follows.
            15 -> {
                val manager = first as DownloadManager2
                val latch = second as CountDownLatch
                val reporter = third as ErrorReporter
                try {
                    latch.await()
                } catch (e: InterruptedException) {
                    Logger2.get()
                }
                manager.started.set(false)
                manager.executor.shutdown()
                // The reporter's shutdown action is posted to the UI thread only when the failed
                // flag is false.
                if (!manager.failed.get()) {
                    ThreadHelper.runOnUiThread(
                        ShutdownAction(
                            reporter,
                            1
                        )
                    )
                }
                return
            }

            // Same submit-and-complete as branch 12, but through a SessionController's holder.
            16 -> {
                val controller =
                    first as SessionController
                val request =
                    second as CaptureRequestHolder
                var map = Collections.EMPTY_MAP
                val completion = third as CompletionCallback
                try {
                    controller.holder.submit(request)
                    completion.set(null)
                } catch (e: RuntimeException) {
                    completion.setException(e)
                }
                return
            }

            // The runnable is chosen by the controller's active flag at the time run executes.
            17 -> {
                val controller =
                    first as SessionController
                val onActive = second as Runnable
                val onInactive = third as Runnable
                if (controller.active) {
                    onActive.run()
                } else {
                    onInactive.run()
                }
                return
            }

            18 -> {
                val container = first as ViewGroup
                val view = second as View
                val handler =
                    third as TransitionHandler
                // The view's transition on the container ends before the coordinator's complete is
                // called for this handler, in that order.
                container.endViewTransition(view)
                (handler.owner.controller as TransitionCoordinator).complete(
                    handler
                )
                return
            }

            // Posts the content to the UI thread with the flag as a selector 24 DispatchRunnable:
            // a resolvable content is replaced by its share URI string, otherwise the raw content
            // is kept, including null.
            19 -> {
                val activity =
                    first as PSCProjectFolderActivity
                val content = second as String?
                val flag = third as Boolean?
                val defaultValue = PSCProjectFolderActivity.defaultValue
                val shareContent = activity.resolveShareContent(content)
                val resolved =
                    if (shareContent != null) (shareContent.uri as Uri).toString() else content
                ThreadHelper.runOnUiThread(
                    DispatchRunnable(
                        resolved,
                        flag,
                        24
                    )
                )
                return
            }

            // Builds a SEND intent: content that resolves is attached as a stream with its MIME
            // type, content that does not resolve is sent as plain text, and a subject on its own
            // becomes the text body.
            20 -> {
                val activity =
                    first as PSCProjectFolderActivity
                val content = second as String?
                val subject = third as String?
                val defaultValue = PSCProjectFolderActivity.defaultValue
                val shareIntent = Intent("android.intent.action.SEND")
                if (content != null) {
                    val shareContent = activity.resolveShareContent(content)
                    if (shareContent != null) {
                        shareIntent.putExtra("android.intent.extra.STREAM", shareContent.uri as Uri)
                        shareIntent.type = (shareContent.mimeType as String?)
                    } else {
                        shareIntent.type = "text/plain"
                        shareIntent.putExtra("android.intent.extra.TEXT", content)
                    }
                    // A subject extra is added only when content is present.
                    if (subject != null) {
                        shareIntent.putExtra("android.intent.extra.SUBJECT", subject)
                    }
                    intent = shareIntent
                } else if (subject != null) {
                    // With only a subject, the subject is the text and no subject extra is set;
                    // with both content and subject null, intent stays null and nothing is posted.
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra("android.intent.extra.TEXT", subject)
                    intent = shareIntent
                }
                if (intent != null) {
                    ThreadHelper.runOnUiThread(
                        DispatchRunnable(
                            activity,
                            intent,
                            25
                        )
                    )
                }
                return
            }

            // A new channel shows an error built from the exception, and any other channel goes to
            // the normal launch routing.
            21 -> {
                val state =
                    first as LaunchState
                val channel =
                    second as PSCChannel?
                val error =
                    third as PSCException?
                val json =
                    state.metaData
                val activity =
                    state.activity
                // A null channel also takes the else path, so routeLaunch is called with a null
                // channel.
                if (channel != null && channel.isNew) {
                    val message = ExceptionMessages.getErrorMessage(error)
                    val initialFlag =
                        LauncherActivity.initialFlag
                    activity.showChannelError(channel, json, message)
                } else {
                    LauncherActivity.routeLaunch(activity, channel, json)
                }
                return
            }

            22 -> {
                val registry =
                    first as CameraRegistry
                val executor = second as Executor
                val listener =
                    third as CameraListener
                // The listener is added to the set and mapped to its executor; adding the same
                // listener again keeps one set entry, and put replaces its executor with this one.
                val listenerSet =
                    registry.cameraSet
                (listenerSet.listeners as HashSet<Any?>).add(listener)
                (listenerSet.executors as ArrayMap<Any?, Any?>).put(
                    listener,
                    executor
                )
                return
            }

            // Applies the screen flash UI with a deadline 3 seconds from now (a current time of
            // 1000 ms gives 4000 ms), passing whatever task the reference holds at this moment,
            // which may be null.
            23 -> {
                val task =
                    first as ScreenFlashTask
                val pending =
                    second as AtomicReference<*>
                val completion = third as CompletionCallback
                CameraLog.debug(
                    "Camera2CapturePipeline",
                    "ScreenFlashTask#preCapture: invoking applyScreenFlashUi"
                )
                val screenFlash = task.screenFlashUi
                val currentTimeMillis = System.currentTimeMillis()
                screenFlash.apply(
                    TimeUnit.SECONDS.toMillis(3L) + currentTimeMillis,
                    pending.get() as DefaultTask?
                )
                // The completion is set as soon as apply returns.
                completion.set(null)
                return
            }

            // Invalidates the state, then either uses up a pending skip by cancelling the request
            // and completing it with null, or stores the request and callback and tries to attach
            // at the request's resolution.
            24 -> {
                val impl =
                    first as SurfaceViewImpl
                val request =
                    second as SurfaceRequest
                val callback = third as PendingTask?
                val state = impl.state
                state.invalidate()
                // skipNext is cleared here, so one setting skips only one request.
                if (state.skipNext) {
                    state.skipNext = false
                    request.cancel()
                    request.completer.set(null)
                } else {
                    state.request = request
                    state.callback = callback
                    val resolution: Size = request.resolution
                    state.targetSize = resolution
                    // attached is cleared before tryAttach for the new request.
                    state.attached = false
                    // When attaching fails, setFixedSize asks the view's surface holder for the
                    // request's size, for example 1920 by 1080; this branch does not call
                    // tryAttach again itself.
                    if (!state.tryAttach()) {
                        CameraLog.debug(
                            "SurfaceViewImpl",
                            "Wait for new Surface creation."
                        )
                        state.owner.surfaceView.holder.setFixedSize(resolution.width, resolution.height)
                    }
                }
                return
            }

            // The prepared-surface event is passed unchanged to the wrapped callback.
            25 -> {
                val prepared =
                    first as SurfacePreparedCallback
                val session =
                    second as CameraCaptureSession
                val surface = third as Surface
                prepared.callback.onSurfacePrepared(session, surface)
                return
            }

            // An exception fails the project data with an Unknown-type PSCException that wraps it;
            // otherwise the response status is passed to onStatus.
            26 -> {
                val exception = first as Exception?
                val handler =
                    second as ProjectCreateHandler
                val connection =
                    third as Connection?
                if (exception != null) {
                    Logger2.get()
                    exception.message
                    val error = PSCException(
                        PSCException.PSCExceptionType.Unknown,
                        exception
                    )
                    handler.projectData.fail(error)
                } else {
                    // A missing connection counts as status 200.
                    val status = if (connection != null) connection.responseCode else 200
                    Logger2.get()
                    handler.onStatus(status)
                }
                return
            }

            else -> {
                // Every selector not matched above, negatives included, lands here: the listener
                // and monitor are logged and the entry is removed from the monitor's items, where
                // remove drops only the first equal element and does nothing if there is none.
                val monitor =
                    first as ConfigHolder
                val listener = second as RequestListener?
                val entry = third as UriHolder
                Log.d("RequestMonitor", "RequestListener $listener done $monitor")
                (monitor.items as MutableList<Any?>).remove(entry)
                return
            }
        }
    }
}
