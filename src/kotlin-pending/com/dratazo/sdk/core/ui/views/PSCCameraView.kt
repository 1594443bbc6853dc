/*
 * A camera view that embeds a full-size fotoapparat CameraView, finds its CameraDetector by name
 * in the manager registry, and keeps a list of preview targets taken from applied properties. Both
 * scheduling and detaching updates refresh the detector after the base class has run. takePicture
 * looks up a pending entry by proxy id plus lens position and submits a capture to that entry's
 * worker. It then chains a JPEG save and a callback to a WebViewBridge on the capture holder's
 * executor.
 */
package com.dratazo.sdk.core.ui.views

import tasks.PictureSaveTask
import tasks.ResultQueue

import camera.CameraFrameProcessor
import camera.ResultCallbackTask
import bridge.WebViewBridge

import app.sensing.CameraDetector
import media.CameraHost

import device.CaptureRequest

import picture.CaptureTask

import result.ResultHolder

import app.wrapper.ResultCallback

import utils.ActivityProvider
import utils.StorageUtils

import results.ResourceResult

import app.util.FrameProcessor

import output.FileOutput

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.google.android.material.datepicker.h
import com.dratazo.sdk.core.ui.manager.ManagerRegistry
import com.dratazo.sdk.core.ui.manager.ResourceManager

import io.fotoapparat.view.CameraView

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask

/**
 * Simple Camera View.
 */
open class PSCCameraView : PSCGraphicWorldView,
    CameraHost {

    override fun getInternalCameraView(): CameraView? {
        return cameraView
    }

    private var cameraView: CameraView? = null

    /**
     * The first read looks the detector up in the registry by cameraDetectorName. If that lookup
     * returns null, nothing is cached, so the next read looks it up again.
     */
    var cameraDetector: CameraDetector? = null
        get() {
            if (field == null) {
                field = (manager as ManagerRegistry).find(cameraDetectorName) as CameraDetector?
            }
            return field
        }
        private set

    private var cameraDetectorName: String? = null

    override var lensPosition: String? = "back"

    open var preferredType: String? = null
    /**
     * Readers iterate over a snapshot of this list, while setPreviewTargets clears it and refills
     * it in place.
     */
    private val previewTargets: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()

    /**
     * The detector name defaults to "cameraDetector"; the other constructor lets the caller choose
     * it.
     */
    constructor(context: Context) : super(context) {
        cameraDetectorName = "cameraDetector"
        cameraView = CameraView(context)
        cameraView?.visibility = View.VISIBLE
        addView(cameraView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    constructor(context: Context, cameraDetectorName: String) : super(context) {
        this.cameraDetectorName = cameraDetectorName
        cameraView = CameraView(context)
        cameraView?.visibility = View.VISIBLE
        addView(cameraView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    override fun getFrameProcessor(): FrameProcessor {
        return CameraFrameProcessor(this)
    }

    open fun setPosition(position: String) {
        lensPosition = position
    }

    open fun setPreviewTargets(previewTargets: ArrayList<String>?) {
        // The list is cleared before the null check, so passing null leaves no preview targets.
        this.previewTargets.clear()
        previewTargets?.let {
            for (previewTarget: String in previewTargets) {
                this.previewTargets.add(previewTarget)
            }
        }
    }

    /**
     * The detector is refreshed after the base class detaches, so it sees the state that results.
     */
    final override fun detachUpdates() {
        super.detachUpdates()
        cameraDetector?.refresh()
    }

    final override fun scheduleUpdate() {
        super.scheduleUpdate()
        cameraDetector?.refresh()
    }

    final override fun applyProperties(manager: ResourceManager, id: String, properties: MutableMap<String, Any?>?): ResourceResult? {
        super.applyProperties(manager, id, properties)

        // Only an ArrayList value replaces the targets; a missing key or any other type leaves
        // them as they are.
        properties?.get("previewTargets")?.let { previewTargets ->
            if (previewTargets is ArrayList<*>) {
                setPreviewTargets(previewTargets as ArrayList<String>?)
            }
        }

        return null
    }

    /**
     * Captures a picture from the current lens and saves it as a JPEG file in the pictures directory.
     */
    fun takePicture() {
        // The key joins the proxy id and the lens, so "p1" with "back" gives "p1back". Without a
        // detector or a matching entry, pendingResult is null and nothing is captured or saved.
        val pendingResult = cameraDetector?.pending?.get(this.proxyId + lensPosition)?.let {
            ResultQueue.flush()

            val config = it.config
            val command = CaptureRequest(0, config)
            val task = CaptureTask(true, command)
            val mFuture = it.worker.submit(
                    task
            )
            h(29, ResultHolder(mFuture, it.resultQueue))
        }
        pendingResult?.let {
            val name = ActivityProvider.generateName()

            // For a generated name "abc", the file is "/abc.jpg" inside the pictures directory.
            val fileName = File.separator + name + ".jpg"
            val path = StorageUtils.picturesDirectory() + fileName
            val output = FileOutput(
                    File(path)
            )

            val holder = it.e as ResultHolder<*>
            val saveAction = PictureSaveTask(
                    holder,
                    output, 3, false
            )

            // Wrapping the save in a FutureTask gives holder2 a future to wait on. The callback
            // task that follows reads the saved files through it.
            val future = FutureTask(saveAction)
            (holder.executor as Executor).execute(future)

            val holder2 = ResultHolder(future,
                    holder.resultQueue as ResultQueue)
            // The bridge gets the same name and file name used for the saved file, so the callback
            // can report where the picture went.
            val webViewBridge = WebViewBridge(this, name, fileName)

            val resultCallback =
                ResultCallback<List<File>>(1, 1, webViewBridge)
            val task2 = ResultCallbackTask<List<File>>(
                holder2, resultCallback, 25, false)
            (holder.executor as Executor).execute(task2)
        }
    }
}
