/*
 * Applies alpha, scale, rotation, pivot and translation to a View by installing itself as the
 * view's zero-duration, fill-after Animation. applyTransformation then builds the matrix from the
 * current field values on each draw. obtain keeps one instance per view in a weak map and replaces
 * it when the view's animation is something else. To repaint after a change, call updateBounds
 * before changing fields and invalidateBounds after, so the parent redraws the union of the old
 * and new areas.
 */
package app.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation extends Animation {
  /**
   * True when the SDK level parsed from Build.VERSION.SDK is below 11.
   */
  public static final boolean legacySdk;

  public static final WeakHashMap<View, ViewTransformAnimation> transformCache;

  public final Camera camera;
  public float alpha;
  public float scaleX;
  public float scaleY;
  public float rotationX;
  public float rotationY;
  public float rotationZ;
  public float pivotX;
  public float pivotY;
  public float translationX;
  public float translationY;
  /**
   * When false, rotation and scaling pivot on the view's center instead of pivotX and pivotY.
   */
  public boolean usePivot;
  public final RectF lastBounds;
  public final RectF tempBounds;
  public final Matrix matrix;
  public final WeakReference<View> viewRef;

  static {
    legacySdk = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
    transformCache = new WeakHashMap<>();
  }

  public ViewTransformAnimation(final View view) {
    camera = new Camera();
    alpha = 1.0F;
    scaleX = 1.0F;
    scaleY = 1.0F;
    lastBounds = new RectF();
    tempBounds = new RectF();
    matrix = new Matrix();
    setDuration(0L);
    setFillAfter(true);
    view.setAnimation(this);
    viewRef = new WeakReference<>(view);
  }

  public static ViewTransformAnimation obtain(final View view) {
    ViewTransformAnimation transform = transformCache.get(view);
    // A cached instance is reused only while it is still the view's animation.
    if(transform == null || transform != view.getAnimation()) {
      transform = new ViewTransformAnimation(view);
      transformCache.put(view, transform);
    }
    return transform;
  }

  /**
   * Maps the view's local rectangle through the current transform, then shifts it into parent
   * coordinates by the view's left and top.
   */
  public final void computeBounds(RectF bounds, View view) {
    bounds.set(0.0F, 0.0F, view.getWidth(), view.getHeight());
    Matrix m = matrix;
    m.reset();
    applyMatrix(m, view);
    m.mapRect(bounds);
    bounds.offset(view.getLeft(), view.getTop());
    // A negative scale or a rotation can swap edges; swapping them back restores left <= right and
    // top <= bottom.
    if(bounds.right < bounds.left) {
      float f = bounds.right;
      bounds.right = bounds.left;
      bounds.left = f;
    }
    if(bounds.bottom < bounds.top) {
      float f = bounds.top;
      bounds.top = bounds.bottom;
      bounds.bottom = f;
    }
  }

  @Override
  public final void applyTransformation(float interpolatedTime, Transformation t) {
    final View view = viewRef.get();
    if(view != null) {
      t.setAlpha(alpha);
      applyMatrix(t.getMatrix(), view);
    }
  }

  public final void invalidateBounds() {
    final View view = viewRef.get();
    if(view != null && view.getParent() != null) {
      RectF tempBounds = this.tempBounds;
      computeBounds(tempBounds, view);
      // The union covers both where the view was and where it is now, and the edges are rounded
      // outward to whole pixels.
      tempBounds.union(lastBounds);
      ((View)view.getParent()).invalidate((int)Math.floor(tempBounds.left), (int)Math.floor(tempBounds.top), (int)Math.ceil(tempBounds
        .right), (int)Math.ceil(tempBounds.bottom));
    }
  }

  public final void updateBounds() {
    final View view = viewRef.get();
    if(view != null) {
      computeBounds(lastBounds, view);
    }
  }

  public final void applyMatrix(Matrix matrix, View view) {
    // left and top hold the view's width and height.
    float left = view.getWidth();
    float top = view.getHeight();
    float centerX = usePivot ? pivotX : (left / 2.0F);
    float centerY = usePivot ? pivotY : (top / 2.0F);
    if(rotationX != 0.0F || rotationY != 0.0F || rotationZ != 0.0F) {
      Camera c = camera;
      c.save();
      c.rotateX(rotationX);
      c.rotateY(rotationY);
      c.rotateZ(-rotationZ);
      // getMatrix replaces the matrix contents, and the two translations move the rotation center
      // to the pivot.
      c.getMatrix(matrix);
      c.restore();
      matrix.preTranslate(-centerX, -centerY);
      matrix.postTranslate(centerX, centerY);
    }
    if(scaleX != 1.0F || scaleY != 1.0F) {
      float sX = scaleX;
      float sY = scaleY;
      matrix.postScale(sX, sY);
      // postScale scales about the origin, so this shift keeps the pivot fixed. For width 100,
      // pivot 50 and scaleX 2, the shift is -(50/100)*(200-100) = -50, so point 50 maps to 100 -
      // 50 = 50.
      matrix.postTranslate((-(centerX / left)) * (sX * left - left), (-(centerY / top)) * (sY * top - top));
    }
    matrix.postTranslate(translationX, translationY);
  }

}
