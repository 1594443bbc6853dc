/*
 * Stores zoom and pan, clamps them, builds a matrix that scales and then translates, and notifies
 * every listener. set is the writer that ZoomPanView uses. end follows a gesture: it undoes any
 * over-pinch before calling onTransformEnd.
 */
package zoom;

import android.graphics.Matrix;

import java.util.ArrayList;

/**
 * The zoom engine of a ZoomPanView: holds zoom and pan (pan in content units, so the translation
 * is pan * zoom), keeps them in the limits and tells the listeners of every change.
 */
public class TransformEvent {
    public final ArrayList<TransformListener> listeners = new ArrayList<>();
    public final Matrix matrix = new Matrix();
    public float zoom = 1.0f;
    public float panX = 0.0f;
    public float panY = 0.0f;
    public float minZoom = 1.0f;
    public float maxZoom = 2.5f;
    public boolean overScrollHorizontal = true;
    public boolean overScrollVertical = true;
    public boolean overPinchable = true;
    public float containerWidth;
    public float containerHeight;
    public float contentWidth;
    public float contentHeight;

    public void addListener(TransformListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Sets zoom and pan, clamped to the zoom limits and (without over-scroll) to the content edges,
     * then notifies the listeners.
     */
    public void set(float zoom, float panX, float panY) {
        if (!this.overPinchable) {
            zoom = Math.max(this.minZoom, Math.min(this.maxZoom, zoom));
        }
        // The zoom is stored before the pans are clamped, because clampPan reads this.zoom.
        this.zoom = zoom;
        this.panX = this.overScrollHorizontal ? panX : clampPan(panX, this.containerWidth, this.contentWidth);
        this.panY = this.overScrollVertical ? panY : clampPan(panY, this.containerHeight, this.contentHeight);
        this.matrix.setScale(this.zoom, this.zoom);
        // The translation is in container pixels, pan times zoom, and is applied after the scale.
        this.matrix.postTranslate(this.panX * this.zoom, this.panY * this.zoom);
        // Iterates over a copy, so a listener may register or unregister during notification.
        for (TransformListener listener : new ArrayList<>(this.listeners)) {
            listener.onTransform(this, this.matrix);
        }
    }

    /** Keeps the scaled content over the container: pan between (container - content * zoom) / zoom and 0. */
    private float clampPan(float pan, float container, float content) {
        // Example: a 1000 container, 800 content and zoom 2 give a range of -300 to 0. With
        // content 400 at zoom 2, min(0, 100) is 0, which pins the pan at 0.
        float min = Math.min(0.0f, (container - content * this.zoom) / this.zoom);
        return Math.max(min, Math.min(0.0f, pan));
    }

    /** Brings an over-pinched zoom back into the limits and tells the listeners that a gesture or a move has ended. */
    public void end() {
        float clamped = Math.max(this.minZoom, Math.min(this.maxZoom, this.zoom));
        // A second set happens only for an out-of-range zoom, so end often just notifies
        // onTransformEnd.
        if (clamped != this.zoom) {
            set(clamped, this.panX, this.panY);
        }
        for (TransformListener listener : new ArrayList<>(this.listeners)) {
            listener.onTransformEnd(this);
        }
    }
}
