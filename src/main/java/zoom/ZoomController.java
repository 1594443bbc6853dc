/*
 * Drives programmatic and pinch zoom for a MapWidget. zoomTo clamps the requested level and, once
 * layout is ready, builds a scale animation from 1 to the power-of-two zoom ratio, plus a
 * scroll-point animation for animated moves, and starts it on the calling Looper thread.
 * cancelAnimation ends that animation, applies the animated zoom and scrolls so targetPoint lands
 * at pivotOffset; ScaleListener fills those same two fields during a pinch. zoomOut picks a lower
 * whole level and delegates to zoomTo.
 */
package zoom;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import anim.AnimationGlobals;
import anim.AnimationHandler;
import anim.FloatPropertyAnimator;
import anim.Keyframe;
import anim.KeyframeSet;
import anim.ObjectPropertyAnimator;
import anim.TargetAnimator;
import anim.ValueKeyframe;
import evaluators.PointEvaluator;
import geo.Point3D;
import keyframes.KeyframeHolder;
import mapping.GeoProjection;
import text.Strings;
import app.touch.MapWidget;

import java.util.ArrayList;
import java.util.HashMap;

public final class ZoomController {
    public final MapWidget mapView;
    /**
     * Geographic point that cancelAnimation scrolls back into place after applying the zoom; set
     * by zoomTo and at pinch start.
     */
    public Point3D targetPoint = null;
    /**
     * Screen offset added to targetPoint's pixel position when cancelAnimation re-scrolls; zoomTo
     * leaves it zero when it animates a scroll.
     */
    public final PointF pivotOffset = new PointF();
    public boolean scrollingFromGesture = false;
    public TargetAnimator animator;
    /**
     * Request stored by zoomTo while layout is not ready; pendingZoom starts at -1.
     */
    public Point3D pendingPoint = null;
    public float pendingZoom = -1.0f;
    /** Cleared by the map code before it moves the map itself. */
    public boolean locked = false;
    /** Cleared when a pinch zoom has been applied. */
    public boolean zooming = false;

    public ZoomController(MapWidget mapView) {
        this.mapView = mapView;
    }

    public final void scrollBy(float x, float y, boolean fromGesture) {
        // The flag is set only around scrollTo so that call can tell a gesture scroll from others;
        // it is cleared right after.
        this.scrollingFromGesture = fromGesture;
        MapWidget view = this.mapView;
        view.scrollTo(((double) view.scrollPosition.x) + ((double) x), ((double) view.scrollPosition.y) + ((double) y));
        this.scrollingFromGesture = false;
    }

    public final boolean zoomTo(float zoom, Point3D point, boolean animate) {
        MapWidget view = this.mapView;
        // Before layout the request is only stored and false returned; nothing is scaled or
        // scrolled.
        if (!view.layoutReady) {
            this.pendingPoint = point;
            this.pendingZoom = zoom;
            return false;
        }
        // Any running animation is ended and applied first, so oldZoom and oldPoint below are read
        // after it.
        cancelAnimation();
        this.scrollingFromGesture = false;
        view.flinging = false;
        float oldZoom = view.zoomLevel;
        PointF oldPoint = view.getScrollPoint();
        double latitude = point.latitude;
        double longitude = point.longitude;
        // Target's pixel position at the current zoom, used as the scale pivot and as the scroll
        // end point.
        PointF newPoint = GeoProjection.toPixels(latitude, longitude, oldZoom, null);
        // Clamped to the view's range, so 25 with a maximum of 20 becomes 20.
        zoom = Math.max(view.getMinZoomLevel(), Math.min(view.getMaxZoomLevel(), zoom));
        boolean needsPinchScale = zoom != oldZoom;
        // A scroll is animated only when asked for and the target is not already the scroll point;
        // if neither this nor a zoom change is needed, the map is only invalidated.
        boolean needsScroll = animate && !newPoint.equals(oldPoint);
        if (needsPinchScale || needsScroll) {
            view.scalePivot.set(newPoint.x, newPoint.y);
            ArrayList<ObjectPropertyAnimator> animations = new ArrayList();
            this.pivotOffset.set(0.0f, 0.0f);
            this.targetPoint = point;
            view.setAnimatedZoom(zoom);
            // Scale is 2 to the zoom difference: 12 to 14 gives 4, 12 to 11 gives 0.5.
            float scaleTo = (float) Math.pow(2.0d, (double) (zoom - oldZoom));
            float[] values = new float[]{1.0f, scaleTo};
            FloatPropertyAnimator animation = new FloatPropertyAnimator("scale");
            animation.valueType = Float.TYPE;
            Keyframe[] keyframes = new Keyframe[2];
            keyframes[0] = new Keyframe(0.0f, values[0]);
            keyframes[1] = new Keyframe(1.0f, values[1]);
            KeyframeSet keyframeSet = new KeyframeSet(keyframes);
            keyframeSet.firstTime = true;
            animation.keyframes = keyframeSet;
            animation.floatKeyframes = keyframeSet;
            animations.add(animation);
            if (needsScroll) {
                PointF[] values2 = new PointF[]{newPoint};
                ObjectPropertyAnimator pointAnimator = new ObjectPropertyAnimator("scrollPoint");
                pointAnimator.valueType = values2[0].getClass();
                ValueKeyframe[] pointKeyframes = new ValueKeyframe[2];
                // The start keyframe has no value; only the end point newPoint is given.
                pointKeyframes[0] = new ValueKeyframe(null, 0.0f);
                pointKeyframes[1] = new ValueKeyframe(values2[0], 1.0f);
                KeyframeHolder pointKeyframeSet = pointAnimator.keyframes = new KeyframeHolder(pointKeyframes);
                final PointEvaluator evaluator = new PointEvaluator(3);
                pointAnimator.evaluator = evaluator;
                pointKeyframeSet.evaluator = evaluator;
                animations.add(pointAnimator);
            } else {
                // Without a scroll, pivotOffset becomes half the view size minus the target's
                // on-screen position, measured from the projection's offset and screen centre,
                // which cancelAnimation later uses to place targetPoint.
                GeoProjection projection = view.getProjection();
                newPoint.set(newPoint);
                Rect screenRect = projection.screenRect;
                newPoint.offset(projection.offsetX - screenRect.exactCenterX(), projection.offsetY - screenRect.exactCenterY());
                this.pivotOffset.set((float) (((double) view.getMeasuredWidth()) / 2.0d - ((double) newPoint.x)), (float) (((double) view.getMeasuredHeight()) / 2.0d - ((double) newPoint.y)));
            }
            if (animations.size() > 0) {
                ObjectPropertyAnimator[] animationArray = (ObjectPropertyAnimator[]) animations.toArray(new ObjectPropertyAnimator[0]);
                TargetAnimator set = new TargetAnimator();
                set.listeners = null;
                set.seekTime = -1;
                set.currentIteration = 0;
                set.startedDelay = false;
                set.playingState = 0;
                set.running = false;
                set.initialized = false;
                set.duration = 300;
                set.interpolator = AnimationGlobals.defaultInterpolator;
                set.updateListeners = null;
                // The holders are first bound to this controller and then retargeted to the view
                // below; since the controller is not a MapWidget, initialized is cleared again.
                set.target = this;
                int size = animationArray.length;
                set.holders = animationArray;
                set.holdersByName = new HashMap(size);
                for (ObjectPropertyAnimator animation2 : animationArray) {
                    // Holders are indexed by property name: scale, and scrollPoint when scrolling.
                    set.holdersByName.put(animation2.propertyName, animation2);
                }
                set.initialized = false;
                set.interpolator = new LinearInterpolator();
                // Animated moves take 500 ms and pure zooms 250 ms, replacing the 300 ms set
                // above, with a linear interpolator.
                long duration = needsScroll ? 500 : 250;
                if (duration < 0) {
                    throw new IllegalArgumentException(Strings.withPrefix(duration, "Animators cannot have negative duration: "));
                }
                set.duration = duration;
                Object previousTarget = set.target;
                if (previousTarget != view) {
                    set.target = view;
                    if (previousTarget == null || previousTarget.getClass() != MapWidget.class) {
                        set.initialized = false;
                    }
                }
                ZoomListener listener = new ZoomListener(this);
                if (set.listeners == null) {
                    set.listeners = new ArrayList();
                }
                set.listeners.add(listener);
                this.animator = set;
                TargetAnimator s = this.animator;
                // Starting needs a Looper on the calling thread; otherwise AndroidRuntimeException
                // is thrown after the animator has already been stored.
                if (Looper.myLooper() == null) {
                    throw new AndroidRuntimeException("Animators may only be run on Looper threads");
                }
                s.currentIteration = 0;
                s.playingState = 0;
                s.startedDelay = false;
                ((ArrayList) AnimationGlobals.pendingAnimations.get()).add(s);
                // Both conditions are true here because initialized and playingState were just
                // reset, so startDelay is 0.
                long startDelay = (!s.initialized || s.playingState == 0) ? 0 : AnimationUtils.currentAnimationTimeMillis() - s.startTime;
                s.initAnimation();
                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                // playingState is 0, so seekTime becomes 0 and state 2 is in effect for the first
                // animationFrame call, which renders the start values before state returns to 0
                // and running is set.
                if (s.playingState != 1) {
                    s.seekTime = startDelay;
                    s.playingState = 2;
                }
                s.startTime = currentTime - startDelay;
                s.animationFrame(currentTime);
                s.playingState = 0;
                s.running = true;
                if (s.listeners != null) {
                    ArrayList<ZoomListener> tmpListeners = (ArrayList) s.listeners.clone();
                    int numListeners = tmpListeners.size();
                    int i = 0;
                    while (i < numListeners) {
                        ((ZoomListener) tmpListeners.get(i)).controller.mapView.setIsAnimating(true);
                        i++;
                    }
                }
                // The frame handler is created once per thread and sent message 0.
                ThreadLocal<AnimationHandler> threadLocal = AnimationGlobals.frameHandler;
                AnimationHandler handler = (AnimationHandler) threadLocal.get();
                if (handler == null) {
                    handler = new AnimationHandler();
                    threadLocal.set(handler);
                }
                handler.sendEmptyMessage(0);
                return true;
            }
        } else {
            view.invalidate();
        }
        return false;
    }

    public final void cancelAnimation() {
        MapWidget view = this.mapView;
        if (!view.getScroller().isFinished()) {
            view.flinging = false;
            view.getScroller().abortAnimation();
        }
        if (view.animating.get()) {
            PointF newScrollPoint;
            if (this.animator != null) {
                TargetAnimator animator = this.animator;
                // The animator is ended only if it is playing or still queued in the pending or
                // delayed lists.
                if (animator.playingState != 0 || ((ArrayList) AnimationGlobals.pendingAnimations.get()).contains(animator) || ((ArrayList) AnimationGlobals.delayedAnimations.get()).contains(animator)) {
                    if (animator.running) {
                        if (animator.listeners != null) {
                            ArrayList<ZoomListener> tmpListeners = (ArrayList) animator.listeners.clone();
                            int numListeners = tmpListeners.size();
                            for (int i = 0; i < numListeners; i++) {
                                tmpListeners.get(i).getClass();
                            }
                        }
                    }
                    animator.endAnimation();
                }
            }
            // The map jumps to the final zoom the animation was heading for, then targetPoint is
            // scrolled to its pixel position plus pivotOffset, skipped when the map is already
            // there.
            view.applyZoom(view.getAnimatedZoom(), null, null);
            if (this.targetPoint != null) {
                newScrollPoint = view.getProjection().pointToPixels(this.targetPoint, null);
                if (this.pivotOffset != null) {
                    newScrollPoint.offset(this.pivotOffset.x, this.pivotOffset.y);
                }
                if (!view.getScrollPoint().equals(newScrollPoint)) {
                    view.scrollTo((double) newScrollPoint.x, (double) newScrollPoint.y);
                }
            }
            // animating is cleared only on this path; when it was already false, this method only
            // stops a fling.
            view.setIsAnimating(false);
        }
    }

    // Steps down to the whole zoom level below; one further if the current zoom is only slightly above it.
    public final boolean zoomOut(Point3D point) {
        float zoom = this.mapView.zoomLevel;
        float newZoom = (float) Math.floor((double) zoom);
        // At 5.3 the ratio 2^-0.3 is about 0.81, above 0.75, so 4 is used; at 5.6 it is about
        // 0.66, so 5; an exact 5.0 gives ratio 1 and steps to 4.
        if (((float) Math.pow(2.0d, (double) (newZoom - zoom))) > 0.75f) {
            newZoom = (float) (Math.floor((double) zoom) - 1.0d);
        }
        // Not animated, so only the scale changes, around the point's screen position.
        return zoomTo(newZoom, point, false);
    }
}
