/*
 * Anchors a model in an AR scene by passing an ARCore anchor to the activity's placeModel. The
 * type given at construction decides how the two untyped arguments are cast: type 0 expects a
 * Session and a Frame, and any other type expects a MotionEvent first and ignores the second. Both
 * paths act only while activity.isPlaced is true.
 */
package app.folder

import android.view.MotionEvent
import com.google.ar.core.Frame
import com.google.ar.core.Plane
import com.google.ar.core.Point
import com.google.ar.core.Session
import com.google.ar.core.TrackingState
import com.dratazo.sdk.core.ui.activity.PSCArViewActivity
import hittest.HitResultFilter

/**
 * Type 0 anchors the model on the first tracked upward-facing plane of a frame;
 * any other type places it where the screen was touched.
 */
class ArCallback(val activity: PSCArViewActivity, val type: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (type) {
            0 -> {
                val session = p1 as Session
                val frame = p2 as Frame

                // The frame path also waits for anchorNode to be null; if no plane qualifies yet,
                // nothing happens and a later frame can try again.
                if (activity.isPlaced && activity.anchorNode == null) {
                    val planes = session.getAllTrackables(Plane::class.java)
                        .filter { it.trackingState == TrackingState.TRACKING }
                        .filter { it.type == Plane.Type.HORIZONTAL_UPWARD_FACING }

                    val plane = planes.firstOrNull()
                    plane?.let {
                        // The anchor goes at the plane's centre pose, whatever part of the plane
                        // is on screen.
                        val anchor = it.createAnchor(it.centerPose)
                        activity.placeModel(anchor)
                    }
                }
            }
            else -> {
                // A wrong argument type throws ClassCastException here instead of being ignored.
                val motionEvent = p1 as MotionEvent

                activity.sceneView?.let { sceneView ->
                    if (!activity.isPlaced) {
                        return
                    }

                    // Unlike the frame path, a touch may land on downward-facing or vertical
                    // planes too.
                    val allowedPlaneTypes = setOf(
                        Plane.Type.HORIZONTAL_UPWARD_FACING,
                        Plane.Type.HORIZONTAL_DOWNWARD_FACING,
                        Plane.Type.VERTICAL
                    )
                    // With no current frame there are no hits, so result3 is null and nothing is
                    // placed.
                    val hits = sceneView.currentFrame?.hitTest(motionEvent.x, motionEvent.y)
                    val result3 = if (hits != null) {
                        // Hits are narrowed by plane type, tracking state and point orientation
                        // mode; a null result leaves the model unplaced.
                        HitResultFilter.firstValid(
                            hits,
                            allowedPlaneTypes,
                            setOf(TrackingState.TRACKING),
                            setOf(Point.OrientationMode.ESTIMATED_SURFACE_NORMAL))
                    } else {
                        null
                    }
                    val newAnchor = result3?.createAnchor()

                    newAnchor?.let { anchor ->
                        activity.placeModel(anchor)
                    }
                }
            }
        }
    }
}
