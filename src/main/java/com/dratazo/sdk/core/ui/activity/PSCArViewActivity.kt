/*
 * Shows a 3D model in an AR scene on a full-screen screen. onCreate reads the model path from the
 * intent, binds the container and close button, wires close, back-press and inset handling, then
 * posts a task to the container. placeModel does nothing until both sceneView and modelNode are
 * non-null. It then moves the held model onto a new editable AnchorNode. onDestroy removes that
 * node from the scene and clears the references.
 */
package com.dratazo.sdk.core.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton

import scene.AnchorNode

import app.dispatch.TaskRunnable

import app.packages.BaseActivity

import app.render.GestureSurface

import backpress.BackPressHandler

import b5.CloseClickListener

import com.beingenious.pandahub.R
import com.google.ar.core.Anchor

import insets.CloseButtonMargin

import model.ModelHolder

import views.ViewUtils

class PSCArViewActivity : BaseActivity() {

    lateinit var container: FrameLayout
    lateinit var closeButton: ImageButton

    var sceneView: GestureSurface? = null
    var modelNode: ModelHolder? = null
    var anchorNode: AnchorNode? = null
    var modelPath: String? = null
    var isPlaced = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        appActionBar?.hide()

        setContentView(R.layout.psc_ar_view_activity)

        modelPath = intent.getStringExtra("EXTRA_ArViewActivityModelPath")

        // The `!!` throws if the layout lacks either id, so the lateinit fields are always set
        // after this point.
        container = findViewById<FrameLayout>(R.id.psc_ar_scene_container)!!
        closeButton = findViewById<ImageButton>(R.id.psc_ar_view_btn_close)!!

        closeButton.setOnClickListener(CloseClickListener(this, 11))

        backDispatcher.addCallback(this, BackPressHandler(this, 1))

        ViewUtils.setOnApplyWindowInsetsListener(closeButton, CloseButtonMargin())

        // Deferred until the container has been laid out
        container.post(TaskRunnable(this, 20))
    }

    // Replaces any previously placed anchor with a new one carrying a copy of the loaded model
    fun placeModel(anchor: Anchor) {
        val scene = sceneView ?: return
        val holder = modelNode ?: return

        // The old node is both removed from the scene and detached, so at most one anchor node
        // from this method stays in the scene.
        anchorNode?.let { previous ->
            scene.removeChildNode(previous)
            previous.detach()
        }

        try {
            // modelNode is replaced by this copy further down, so the next placement copies from
            // the model shown now.
            val freshModel = ModelHolder(holder.model)
            val node = AnchorNode(scene.engine, anchor)
            node.isEditable = true
            node.childNodes = node.childNodes + freshModel
            anchorNode = node
            scene.setChildNodes(scene.childNodes + node)

            modelNode = freshModel
            Log.i("ARVIEW", "[AR] Model placed")
        } catch (e: Exception) {
            Log.e("ARVIEW", "[AR] Failed to place model", e)
        }
    }

    override fun onDestroy() {
        try {
            // A failed removal is logged, not rethrown, so the references are still cleared and
            // super.onDestroy still runs.
            anchorNode?.let { node ->
                sceneView?.removeChildNode(node)
            }
        } catch (e: Exception) {
            Log.w("ARVIEW", "[AR] Error removing anchor node", e)
        }
        anchorNode = null
        modelNode = null
        sceneView = null
        // The listener was built with this activity, so clearing it drops that reference from the
        // button.
        closeButton.setOnClickListener(null)
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
