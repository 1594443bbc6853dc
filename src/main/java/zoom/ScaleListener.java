/*
 * Turns a pinch into map zoom and pan. onScaleBegin records the focus and starting span and,
 * unless the map is already animating, sets the controller's target point and pivot and sets
 * scaling. Each onScale then sets the map's scale matrix from the span ratio and pans by the focus
 * movement, and onScaleEnd posts a delayed task when scaling is set.
 */
package zoom;

import android.graphics.PointF;
import android.os.Handler;
import android.view.ScaleGestureDetector;

import mapping.GeoProjection;
import app.support.DelayedTask;
import app.touch.MapWidget;

public final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final MapWidget mapView;
    public float startSpan;
    public float lastFocusX;
    public float lastFocusY;
    public float scaleFactor;
    public boolean scaling;

    public ScaleListener(MapWidget mapView) {
        this.mapView = mapView;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        if (!this.scaling) {
            return true;
        }
        this.scaleFactor = detector.getCurrentSpan() / this.startSpan;
        float focusX = detector.getFocusX();
        float focusY = detector.getFocusY();
        // The zoom change is log base two of the span ratio: a span growing from 200 to 400 pixels
        // gives a factor of 2 and a zoom 1 higher.
        float newZoom = (float) (Math.log((double) this.scaleFactor) / Math.log(2.0d));
        MapWidget view = this.mapView;
        newZoom += view.zoomLevel;
        // Outside the min and max zoom the matrix keeps its last scale, but the pan below still
        // runs.
        if (newZoom <= view.maxZoom && newZoom >= view.minZoom) {
            view.pinchScale = this.scaleFactor;
            view.scaleMatrix.reset();
            float scale = 1.0f / view.pinchScale;
            view.scaleMatrix.preScale(scale, scale, view.scalePivot.x, view.scalePivot.y);
            view.invalidate();
        }
        // Scroll and pivotOffset both move opposite to the focus: a focus moving 10 pixels right
        // gives -10.
        this.mapView.getController().pivotOffset.offset(this.lastFocusX - focusX, this.lastFocusY - focusY);
        this.mapView.getController().scrollBy(this.lastFocusX - focusX, this.lastFocusY - focusY, true);
        this.lastFocusX = focusX;
        this.lastFocusY = focusY;
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        this.lastFocusX = detector.getFocusX();
        this.lastFocusY = detector.getFocusY();
        this.startSpan = detector.getCurrentSpan();
        this.scaleFactor = 1.0f;
        MapWidget view = this.mapView;
        // If an animation is already running, the pivot is not reset and scaling keeps its
        // previous value.
        if (view.animating.get()) {
            return true;
        }
        view.setIsAnimating(true);
        ZoomController animationController = view.getController();
        float x = this.lastFocusX;
        float y = this.lastFocusY;
        MapWidget controllerView = animationController.mapView;
        float halfWidth = controllerView.getMeasuredWidth() / 2.0f;
        float halfHeight = controllerView.getMeasuredHeight() / 2.0f;
        PointF scrollPoint = controllerView.getScrollPoint();
        double dx = scrollPoint.x + x - halfWidth;
        double dy = scrollPoint.y + y - halfHeight;
        float zoom = controllerView.zoomLevel;
        controllerView.getProjection();
        double halfTileSize = GeoProjection.mapSize(zoom) >> 1;
        controllerView.getProjection();
        animationController.targetPoint = GeoProjection.fromPixels(dx + halfTileSize, halfTileSize + dy, zoom);
        controllerView.scalePivot.set((float) dx, (float) dy);
        // pivotOffset is the focus's distance from the view centre, for example 200 for a
        // 1000-pixel-wide view touched at x 300.
        animationController.pivotOffset.set(halfWidth - x, halfHeight - y);
        this.scaling = true;
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        if (this.scaling) {
            new Handler().postDelayed(new DelayedTask(this, 2), 100);
        }
    }
}
