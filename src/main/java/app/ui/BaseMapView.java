/*
 * A FrameLayout base for script-driven elements. initialize stores the manager, proxy id and data
 * map, and reads shadowBounds, the padding that widens the layout size, offsets setX/setY and
 * shrinks the touch area. setTransform sizes and places the view from a
 * left/top/width/height/rotate map. dispatchDraw paints cached shadow bitmaps, then a solid or
 * gradient background, then clips children to clipRect and the corner radii. Touches inside the
 * content area go to a gesture detector whose callbacks send event payloads to ItemsDispatcher
 * listeners keyed by event name. startBinding creates a BindResult that render settles through
 * applyUpdate, and children are attached or detached by the ids listed under "flat_child_ids".
 */
package app.ui;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.animation.AnimatedProperty;
import binding.BindResult;
import tasks.DispatchRunnable;
import app.diagnostics.Diagnostics;
import app.element.Element;
import app.element.UpdateMode;
import app.graphics.SmoothPaint;
import app.notify.DeviceUtils;
import app.notify.ThreadHelper;
import app.publication2.Project;
import app.sync.UnitsObserver;

import com.dratazo.sdk.core.ui.manager.ItemsDispatcher;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import com.dratazo.sdk.core.ui.manager.UiManager;

public abstract class BaseMapView extends FrameLayout implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        Element, UnitsObserver {
    /**
     * Lazily filled by getGestureEvents with the event names that need a gesture detector; starts
     * as null.
     */
    public static HashMap gestureEventsCache;
    /**
     * Created by addGestureListener for a gesture event name and cleared by removeGestureListener;
     * onTouchEvent feeds events to it only while it is non-null.
     */
    public x1.k_2 gestureDetector;
    /**
     * True until the first onLayout, which sets it to false and then runs onFirstLayout and
     * viewReadyListener exactly once.
     */
    public Boolean firstLayoutDone;
    public Runnable viewReadyListener;
    /**
     * Sum of the two event times of the last fling handled; onFling skips a fling whose sum
     * matches, so the same event pair is not dispatched twice.
     */
    public long lastFlingTime;
    /**
     * Set by onTouchEvent when vertical travel since the down event exceeds horizontal travel;
     * while true the parent is asked not to intercept touches.
     */
    public boolean startedAsVerticalMovement;
    public boolean startedAsHorizontalMovement;
    /**
     * Down coordinates shared by the horizontal and vertical swipe tracking in onTouchEvent.
     */
    public float x;
    public float y;
    public int defaultLayerType;
    /**
     * Element data from initialize or setData; the keys read here are "flat_child_ids",
     * "parent_ids", "renderer", "shadowBounds" and "isAnimatedShadow".
     */
    public Map data;
    public final ArgbEvaluator argbEvaluator;
    /**
     * Cast to UiManager wherever it is used, so it must be a UiManager before any child lookup or
     * script call.
     */
    public UiEventListener manager;
    public String proxyId;
    public boolean dirty;
    public boolean rendered;
    public boolean needToBeAllocated;
    /**
     * Result returned by startBinding; applyUpdate resolves or rejects it only while it is
     * pending.
     */
    public BindResult protoInstanceBridge;
    /**
     * Update mode given to startBinding and passed on by render to applyUpdate.
     */
    public UpdateMode changeLater;
    /**
     * While true, render marks the view rendered but leaves a pending binding unsettled.
     */
    public boolean suspended;
    public ArrayList effects;
    public Boolean userInteraction;
    public Boolean hidden;
    public Boolean visible;
    /**
     * Last value set by setOpacity; 0.01 or less means the view was made GONE, which setOpacity
     * and animateOpacity consult before showing it again.
     */
    public Number opacity;
    /**
     * Holds "left", "top", "width", "height" and an optional "rotate"; null whenever setTransform
     * gets a null or empty map.
     */
    public Map transform;
    public Map background;
    public int zindex;
    public boolean includeInLayout;
    public HashMap markers;
    /**
     * Two fractions of the size, x then y, defaulting to 0.5 each; used for the pivot before
     * measurement and as the rotation centre in getBoundingBox.
     */
    public ArrayList anchorPoint;
    public boolean muted;
    public Map observableUnits;
    /**
     * Four corner radii in the order top-left, top-right, bottom-right, bottom-left, matching
     * roundRectPath's parameters.
     */
    public ArrayList<Number> radius;
    /**
     * True only when at least one corner radius is non-zero; applyRadiusClip does nothing
     * otherwise.
     */
    public Boolean clipToRadius;
    public int cornerRadius;
    /**
     * Event name to ItemsDispatcher; a key's presence alone decides whether a gesture callback
     * dispatches.
     */
    public final HashMap gestureListeners;
    /**
     * Empty means no clipping. setClipWidth and setClipHeight keep its top-left at the origin, so
     * it stays empty until both width and height are positive.
     */
    public final Rect clipRect;
    public boolean isBlinded;
    public ArrayList shadows;
    /**
     * Extra space around the content reserved for shadows: its width and height are added to the
     * layout size, its left and top to X and Y, and negated left/top give the content origin
     * inside the view.
     */
    public final Rect shadowBounds;
    /**
     * One bitmap per entry in shadows, built by drawShadows; recycleShadowBitmaps recycles them
     * and sets the list to null so the next draw rebuilds all of them.
     */
    public ArrayList<Bitmap> shadowBitmaps;
    /**
     * Reused for every shadow bitmap by pointing it at a new bitmap with setBitmap before drawing.
     */
    public final Canvas shadowCanvas;
    public final SmoothPaint shadowPaint;
    public final SmoothPaint backgroundPaint;
    /**
     * Gradient cache filled by createGradientShader; null means it must be rebuilt on the next
     * draw.
     */
    public Shader backgroundShader;
    /**
     * List of {"property", "value"} maps built by addRendererProperty or replaced by
     * onRendererProperties.
     */
    public ArrayList rendererProperties;
    public Boolean proxy;
    public Boolean isAnimatedShadow;

    static {
        new AtomicInteger(1);
        gestureEventsCache = null;
    }

    public BaseMapView(Context context) {
        super(context);
        this.firstLayoutDone = true;
        this.viewReadyListener = null;
        this.lastFlingTime = 0;
        this.startedAsVerticalMovement = false;
        this.startedAsHorizontalMovement = false;
        this.x = 0.0f;
        this.y = 0.0f;
        this.defaultLayerType = 0;
        this.data = null;
        this.argbEvaluator = new ArgbEvaluator();
        this.manager = null;
        this.proxyId = null;
        this.dirty = false;
        this.rendered = false;
        this.needToBeAllocated = false;
        this.protoInstanceBridge = null;
        this.changeLater = UpdateMode.IMMEDIATE;
        this.suspended = false;
        this.effects = new ArrayList();
        this.userInteraction = true;
        this.hidden = false;
        this.visible = true;
        this.opacity = 1;
        this.transform = null;
        this.background = null;
        this.zindex = 0;
        this.includeInLayout = true;
        this.markers = new HashMap();
        this.anchorPoint = new ArrayList();
        this.muted = false;
        this.observableUnits = null;
        // All four corners start at zero, so clipToRadius stays false until setRadius or
        // setCornerRadius sets a non-zero corner.
        this.radius = new ArrayList<>(Arrays.asList(0, 0, 0, 0));
        this.clipToRadius = false;
        this.cornerRadius = 0;
        this.gestureListeners = new HashMap();
        this.clipRect = new Rect();
        this.isBlinded = false;
        this.shadows = null;
        this.shadowBounds = new Rect();
        this.shadowBitmaps = null;
        this.shadowCanvas = new Canvas();
        SmoothPaint shadowPaint = new SmoothPaint(1, 1);
        shadowPaint.setDither(true);
        shadowPaint.setFilterBitmap(true);
        this.shadowPaint = shadowPaint;
        SmoothPaint backgroundPaint = new SmoothPaint(1, 2);
        backgroundPaint.setDither(true);
        backgroundPaint.setFilterBitmap(true);
        this.backgroundPaint = backgroundPaint;
        this.backgroundShader = null;
        this.rendererProperties = null;
        this.proxy = false;
        this.isAnimatedShadow = false;
        // A generated id keeps each instance distinct within the view hierarchy without a
        // layout-assigned id.
        this.setId(View.generateViewId());
        // Centres the anchor at 0.5, 0.5, the default pivot fraction getPivotX and getPivotY use
        // before the view is measured.
        this.anchorPoint.add(0.5f);
        this.anchorPoint.add(0.5f);
        new Handler();
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Builds an animation from the current radii to the given ones. An empty list stands for
     * cornerRadius on all four corners, as in setRadius; null is passed through unchanged. The
     * interpolator holds a reference to the current radius list as the start value.
     */
    public final AnimatedProperty animateRadius(ArrayList radius) {
        if (radius != null && radius.size() == 0) {
            radius = new ArrayList<>(Arrays.asList(
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius
            ));
        }
        ArrayList fromRadius = this.radius;
        AnimatedProperty animatedProperty = new AnimatedProperty(this, "animateCornerRadius");
        animatedProperty.conditions.add(new PropertyInterpolator(this, fromRadius, radius, 1));
        return animatedProperty;
    }

    /**
     * Before measurement width plus height is zero, so a scale computed from the view size would
     * be meaningless; the work is retried later on the UI thread through TransformTask and null is
     * returned, so callers must accept a null animation. Otherwise this delegates to
     * buildScaleAnimation.
     */
    public AnimatedProperty animateTransform(Map map) {
        if (!this.isLaidOut()) {
            int width = this.getWidth();
            if (this.getHeight() + width == 0) {
                // Not measured yet: retry on the UI thread
                ThreadHelper.runOnUiThread(new TransformTask(this, map, 0));
                return null;
            }
        }
        return this.buildScaleAnimation(map);
    }

    /**
     * Start values are the view's logical frame: X and Y with the shadow offset removed and the
     * size without shadow padding. For example, getX() 90 with shadowBounds.left -10 gives a start
     * left of 100, the value that was passed to setX.
     */
    public final AnimatedProperty buildClipRectAnimation(Map map) {
        float left = this.getX() - this.shadowBounds.left;
        // "left" and "top" are required: a missing value unboxes null and throws
        // NullPointerException.
        float targetLeft = ((Number) map.get("left")).floatValue();
        float top = this.getY() - this.shadowBounds.top;
        float targetTop = ((Number) map.get("top")).floatValue();
        float width = this.getCurrentWidth() + this.shadowBounds.width();
        Object widthValue = map.get("width");
        // Width, height and rotation fall back to their current values, so an omitted key animates
        // nothing on that axis.
        float targetWidth = widthValue != null ? ((Number) widthValue).floatValue() : width;

        float height = this.getCurrentHeight() + this.shadowBounds.height();
        Object heightValue = map.get("height");
        float targetHeight = heightValue != null ? ((Number) heightValue).floatValue() : height;

        float rotation = this.getRotation();
        Object rotateValue = map.get("rotate");
        // Rotation may arrive as a numeric string; Float.valueOf turns it into a Number, or throws
        // NumberFormatException if it is not numeric.
        if (rotateValue instanceof String) {
            rotateValue = Float.valueOf((String) rotateValue);
        }
        float targetRotation = rotateValue != null ? ((Number) rotateValue).floatValue() : rotation;
        boolean isShadowAnimated = !this.effects.contains("shadows");
        AnimatedProperty animatedProperty = new AnimatedProperty(this, "getClipRectAnimateTransform");
        animatedProperty.running = true;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
        // Start and end callbacks get the same layout params object and target values, so both act
        // on the view's current FrameLayout params.
        animatedProperty.startCallbacks.add(new LayoutUpdate(this, widthValue, layoutParams, map, heightValue, this));
        animatedProperty.endCallbacks.add(new LayoutUpdate(this, widthValue, layoutParams, heightValue, this, map));
        Boolean sizeChanged = width != this.shadowBounds.width() + targetWidth || height != this.shadowBounds.height() + targetHeight;
        animatedProperty.conditions.add(new ClipRectUpdate(this, left, targetLeft, top, targetTop, rotation, targetRotation, width, targetWidth, height, targetHeight, isShadowAnimated, sizeChanged));
        return animatedProperty;
    }

    /**
     * Animates the size as a scale rather than changing layout: the target scale is target size
     * over current view size, e.g. width 300 on a 200-pixel-wide view gives scaleX 1.5. The
     * current size includes shadow padding, and a zero width or height makes the division produce
     * an infinite or NaN scale.
     */
    public final AnimatedProperty buildScaleAnimation(Map map) {
        float scaleX = this.getScaleX();
        Object widthValue = map.get("width");
        float targetScaleX = widthValue != null ? ((Number) widthValue).floatValue() / (this.getWidth() - 0.0f) : scaleX;
        float scaleY = this.getScaleY();
        Object heightValue = map.get("height");
        float targetScaleY = heightValue != null ? ((Number) heightValue).floatValue() / (this.getHeight() - 0.0f) : scaleY;
        // Current logical position with the shadow offset removed, the same correction
        // buildClipRectAnimation applies.
        float x = this.getX() - this.shadowBounds.left;
        float scaleXK2 = com.google.android.filament.utils.a_2.e(1.0f, scaleX, this.getPivotX(), x);
        float left = ((Number) map.get("left")).floatValue();
        float y = this.getY() - this.shadowBounds.top;
        float scaleYK2 = com.google.android.filament.utils.a_2.e(1.0f, scaleY, this.getPivotY(), y);
        float top = ((Number) map.get("top")).floatValue();
        float rotation = this.getRotation();
        Object rotateValue = map.get("rotate");
        if (rotateValue instanceof String) {
            rotateValue = Float.valueOf((String) rotateValue);
        }
        float targetRotation = rotateValue != null ? ((Number) rotateValue).floatValue() : rotation;
        boolean isShadowAnimated = !this.effects.contains("shadows");
        AnimatedProperty animatedProperty = new AnimatedProperty(this, "getScaleAnimateTransform");
        animatedProperty.running = true;
        animatedProperty.conditions.add(new ScaleUpdate(this, scaleXK2, left, scaleYK2, top, scaleX, targetScaleX, scaleY, targetScaleY, rotation, targetRotation, isShadowAnimated));
        // The transform map is handed to the end callback, so work that depends on the final
        // values runs once the animation finishes.
        animatedProperty.endCallbacks.add(new DispatchRunnable(17, this, map, false));
        return animatedProperty;
    }

    /**
     * Layer type 2 is View.LAYER_TYPE_HARDWARE. Returns true only when this call switched the view
     * to a hardware layer; returns false if it already had one or needsLayer declines.
     */
    public final boolean enableLayerIfNeeded() {
        if (this.getLayerType() == 2 || !needsLayer()) {
            return false;
        }
        setLayerType(2, null);
        return true;
    }

    /**
     * Settles a pending binding: true resolves it with the given mode; false rejects it and, for
     * IMMEDIATE, posts a follow-up task to the view. Without a pending BindResult nothing happens,
     * so repeated calls after settling are no-ops.
     */
    public final void applyUpdate(boolean fromLayoutPass, UpdateMode updateType) {
        if (this.protoInstanceBridge != null && this.protoInstanceBridge.isPending()) {
            if (fromLayoutPass) {
                this.protoInstanceBridge.resolve(updateType);
            } else {
                this.protoInstanceBridge.reject(updateType);

                if (updateType == UpdateMode.IMMEDIATE) {
                    this.post(new ViewTask(this, 4));
                }
            }
        }
    }

    /**
     * Returns 0 when no transform is set; with a non-empty transform, "height" must be present or
     * unboxing null throws.
     */
    public int readTransformHeight(Boolean internal) {
        return this.transform != null && this.transform.size() > 0 ? ((Number) this.transform.get("height")).intValue() : 0;
    }

    /**
     * Grows the given params in place by the shadow padding before applying them, e.g. a 100x50
     * transform with a 20x20 shadow Rect becomes 120x70. With no shadow padding the params are
     * applied unchanged.
     */
    public final void applyShadowPadding(ViewGroup.LayoutParams params, Rect shadowBounds) {
        if (shadowBounds != null && hasShadowBounds()) {
            params.width += shadowBounds.width();
            params.height += shadowBounds.height();
        }
        super.setLayoutParams(params);
    }

    public BaseMapView getContentView() {
        return this;
    }

    public void removeChild(BaseMapView child) {
        this.removeView(child);
    }

    /**
     * A child already inside this view is left where it is, so its position is not updated.
     * Otherwise it is detached from any other ViewGroup first, because Android refuses to add a
     * view that still has a parent; an index of -1 appends it at the end.
     */
    public void insertChild(BaseMapView child, int zIndex) {
        ViewParent currentParent = child.getParent();

        if (currentParent != this) {
            if (currentParent instanceof ViewGroup) {
                ((ViewGroup) currentParent).removeView(child);
            }

            this.addView(child, zIndex);
        }
    }

    /**
     * Same contract as readTransformHeight, reading "width".
     */
    public int readTransformWidth(Boolean internal) {
        return this.transform != null && this.transform.size() > 0 ? ((Number) this.transform.get("width")).intValue() : 0;
    }

    public int getTransformTop() {
        return this.transform != null && this.transform.size() > 0 ? ((Number) this.transform.get("top")).intValue() : 0;
    }

    public int getTransformLeft() {
        return this.transform != null && this.transform.size() > 0 ? ((Number) this.transform.get("left")).intValue() : 0;
    }

    /**
     * Fixed at 1 here, so setTransform applies no scale and no pivot compensation; overrides
     * change both.
     */
    public float getTransformRatioX() {
        return 1.0f;
    }

    public float getTransformRatioY() {
        return 1.0f;
    }

    /**
     * Once measured the framework pivot is used. Before that, getHeight() is zero, so the pivot is
     * taken from the anchor fraction times the transform height, e.g. 0.5 × 80 = 40.
     */
    @Override
    public float getPivotY() {
        if (this.getHeight() != 0) {
            return super.getPivotY();
        } else {
            final float transformHeight = (float) this.getTransformHeight();
            return ((Number) this.anchorPoint.get(1)).floatValue() * transformHeight;
        }
    }

    @Override
    public float getPivotX() {
        if (this.getWidth() != 0) {
            return super.getPivotX();
        } else {
            final float transformWidth = (float) this.getTransformWidth();
            return ((Number) this.anchorPoint.get(0)).floatValue() * transformWidth;
        }
    }

    /**
     * Rect.isEmpty is true when width or height is zero or negative, so bounds with zero width or
     * zero height count as no shadow padding at all.
     */
    public final Boolean hasShadowBounds() {
        return !this.shadowBounds.isEmpty();
    }


    /**
     * An empty map gives 0, which is fully transparent. "alpha" is parsed from its string form, so
     * a number or numeric string works; it is a 0..1 fraction scaled to 0..255 and truncated, e.g.
     * 0.5 gives 127. Red, green and blue must be Numbers.
     */
    public static int colorFromRgba(Map rgbaMap) {
        if (rgbaMap.size() == 0) {
            return 0;
        }
        float alpha = Float.valueOf(rgbaMap.get("alpha").toString()) * 255;
        return Color.argb((int) alpha, ((Number) rgbaMap.get("red")).intValue(), ((Number) rgbaMap.get("green")).intValue(), ((Number) rgbaMap.get("blue")).intValue());
    }

    /**
     * Names whose listeners need the gesture detector; addGestureListener builds the detector for
     * them and removeGestureListener drops it once none remain.
     */
    public static HashMap<String, Boolean> getGestureEvents() {
        if (gestureEventsCache == null) {
            gestureEventsCache = new HashMap<String, Boolean>();
            gestureEventsCache.put("touchdown", true);
            gestureEventsCache.put("touchup", true);
            gestureEventsCache.put("swiperight", true);
            gestureEventsCache.put("swipeleft", true);
            gestureEventsCache.put("swipeup", true);
            gestureEventsCache.put("swipedown", true);
            gestureEventsCache.put("tap", true);
            gestureEventsCache.put("doubletap", true);
            gestureEventsCache.put("forceGestureDetection", true);
        }

        return gestureEventsCache;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {

    }


    /**
     * Runs a script call that passes proxyId into window.core.triggerFunction with 'notifyUnits';
     * the view must have been initialized with a UiManager for the cast and id to be valid.
     */
    public final void notifyUnitsChanged() {
        ((UiManager) this.manager).evaluateScript(String.format("window.core.triggerFunction('%s', 'notifyUnits')", this.proxyId), null);
    }

    public void onFirstLayout() {

    }

    /**
     * Returns the axis-aligned parent-space box around the view rotated about its anchor point.
     * The angle is negated before rotatePoint is applied to the four corners. For a 100x50 view at
     * (0,0) rotated 90° with anchor 0.5,0.5 the corners land at (75,-25), (75,75), (25,-25),
     * (25,75), giving Rect(25,-25,75,75), 50 wide and 100 tall.
     */
    public Rect getBoundingBox() {
        double angle = -(this.getRotation() * Math.PI / 180.0);
        float x = this.getX();
        float y = this.getY();

        float width = this.getCurrentWidth();
        float height = this.getCurrentHeight();

        Point anchorPoint = new Point((int) (((Number) this.anchorPoint.get(0)).doubleValue() * width + x),
                (int) (((Number) this.anchorPoint.get(1)).doubleValue() * height + y));

        Point topLeft = rotatePoint(new Point((int) x, (int) y), angle, anchorPoint);
        Point topRight = rotatePoint(new Point((int) (x + width), (int) y), angle, anchorPoint);
        Point bottomLeft = rotatePoint(new Point((int) x, (int) (y + height)), angle, anchorPoint);
        Point bottomRight = rotatePoint(new Point((int) (x + width), (int) (y + height)), angle, anchorPoint);

        int minX = Math.min(Math.min(topLeft.x, topRight.x), Math.min(bottomLeft.x, bottomRight.x));
        int minY = Math.min(Math.min(topLeft.y, topRight.y), Math.min(bottomLeft.y, bottomRight.y));
        int maxX = Math.max(Math.max(topLeft.x, topRight.x), Math.max(bottomLeft.x, bottomRight.x));
        int maxY = Math.max(Math.max(topLeft.y, topRight.y), Math.max(bottomLeft.y, bottomRight.y));

        return new Rect(minX, minY, maxX, maxY);
    }

    /**
     * Rotates point around pivot by angle in radians and truncates each coordinate to int, so
     * results can lose up to one pixel.
     */
    public static Point rotatePoint(Point point, double angle, Point pivot) {
        Point rotatedPoint = new Point();
        rotatedPoint.x = (int) ((((double) (point.y - pivot.y)) * Math.sin(angle)) + ((((double) (point.x - pivot.x)) * Math.cos(angle)) + pivot.x));
        rotatedPoint.y = (int) ((((double) (point.y - pivot.y)) * Math.cos(angle)) + (pivot.y - (((double) (point.x - pivot.x)) * Math.sin(angle))));
        return rotatedPoint;
    }

    /**
     * Settles a still-pending binding as resolved with NORMAL, so a caller waiting on startBinding
     * is not left pending, then marks the view unrendered so dirty can render it again.
     */
    @Override
    public void release() {
        this.applyUpdate(true, UpdateMode.NORMAL);
        this.rendered = false;
    }

    /**
     * Builds the listener payload: a list with one map whose "gesture" entry holds positions
     * relative to the project origin (raw minus metrics left/top) and relative to the parent's
     * global visible rect. For example, rawX 300, metrics left 20 and parent left 100 give
     * projectLeft 280 and viewportX 200.
     */
    public final ArrayList buildGestureEvent(String event, MotionEvent e1) {
        Number zero = 0;
        HashMap event2 = new HashMap();
        Project project = com.google.firebase.messaging.w_2.J().F();

        // Without a Project or its data an empty list is sent; if data exists, "projectMetrics"
        // must be present, while missing metric keys default to 0 and ratio to 1.
        if (project != null) {
            Map properties = project.data;
            if (properties != null) {
                Map projectMetrics = (Map) properties.get("projectMetrics");

                Number topMetric = projectMetrics.containsKey("top") ? (Number) projectMetrics.get("top") : zero;
                Number left = projectMetrics.containsKey("left") ? (Number) projectMetrics.get("left") : zero;
                Number width = projectMetrics.containsKey("width") ? (Number) projectMetrics.get("width") : zero;
                Number height = projectMetrics.containsKey("height") ? (Number) projectMetrics.get("height") : zero;
                Number ratio = projectMetrics.containsKey("ratio") ? (Number) projectMetrics.get("ratio") : Integer.valueOf(1);

                // The parent must be a View, since its global visible rect is the viewport origin.
                View parent = (View) this.getParent();

                Rect parentBounds = new Rect();
                parent.getGlobalVisibleRect(parentBounds);

                float projectLeft = e1.getRawX() - left.floatValue();
                float projectTop = e1.getRawY() - topMetric.floatValue();
                float viewportX = e1.getRawX() - (float) parentBounds.left;
                float viewportY = e1.getRawY() - (float) parentBounds.top;

                event2.put("gesture", new ObjectPositionMap(event, viewportX, ratio, viewportY, parentBounds, projectLeft, projectTop, width, height));
                ObjectArrayList result = new ObjectArrayList();
                result.add(event2);
                return result;
            }
        }
        return new ArrayList();

    }

    /**
     * The first-layout hooks run after the framework has positioned the children, so they see real
     * sizes.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.firstLayoutDone) {
            this.firstLayoutDone = false;
            this.onFirstLayout();

            if (this.viewReadyListener != null) {
                this.viewReadyListener.run();
            }
        }
    }

    /**
     * Reports overlapping rendering only when a layer would be used, letting the framework skip
     * the offscreen pass for alpha when no transform is set or the size exceeds the texture limit.
     */
    @Override
    public final boolean hasOverlappingRendering() {
        return this.needsLayer();
    }

    /**
     * True only with a non-empty transform whose width and height both fit within
     * DeviceUtils.getMaxTextureSize().
     */
    public final boolean needsLayer() {
        return this.transform != null && this.transform.size() != 0 && this.getTransformWidth() <= DeviceUtils.getMaxTextureSize() && this.getTransformHeight() <= DeviceUtils.getMaxTextureSize();
    }

    @Override
    public String getProxyId() {
        return this.proxyId;
    }

    /**
     * Returns true only when the gesture detector consumed the event; touches outside the content
     * area, with no detector, or with interaction disabled return false and reach views
     * underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        // Only touches inside the content area (without shadow bounds) are handled
        boolean isInside;
        // With shadow padding the hit area is the content Rect: e.g. a 120x70 view with bounds
        // (-10,-10,10,10) accepts touches in (10,10)-(110,60). Without padding an empty clipRect
        // accepts everything, else only points inside it.
        if (this.shadowBounds.isEmpty()) {
            isInside = this.clipRect.isEmpty() || this.clipRect.contains((int) touchX, (int) touchY);
        } else {
            int left = -this.shadowBounds.left;
            int top = -this.shadowBounds.top;
            int width = this.getWidth() - this.shadowBounds.width();
            int height = this.getHeight() - this.shadowBounds.height();
            isInside = new Rect(left, top, width + left, height + top).contains((int) touchX, (int) touchY);
        }

        if (isInside && this.gestureDetector != null && this.getUserInteraction()) {
            // Masked with 255, the action mask; 0, 1 and 3 are MotionEvent's down, up and cancel.
            // Up and cancel clear both swipe flags.
            int action = event.getAction() & 255;
            switch (action) {
                case 0: {
                    if (this.gestureListeners.containsKey("touchdown")) {
                        ((ItemsDispatcher) this.gestureListeners.get("touchdown")).dispatchItems(this.buildGestureEvent("touchdown", event));
                    }
                    break;
                }
                case 1: {
                    if (this.gestureListeners.containsKey("touchup")) {
                        ((ItemsDispatcher) this.gestureListeners.get("touchup")).dispatchItems(this.buildGestureEvent("touchup", event));
                    }
                    this.startedAsHorizontalMovement = false;
                    this.startedAsVerticalMovement = false;
                    break;
                }
                case 3: {
                    this.startedAsHorizontalMovement = false;
                    this.startedAsVerticalMovement = false;
                    break;
                }
            }

            boolean hasHorizontal = this.gestureListeners.containsKey("swiperight") || this.gestureListeners.containsKey("swipeleft");
            boolean hasVertical = this.gestureListeners.containsKey("swipeup") || this.gestureListeners.containsKey("swipedown");
            // Horizontal tracking sets its flag when a move has travelled further in x than in y
            // since the last down; any action other than down or move clears it.
            if (hasHorizontal) {
                int moveAction = event.getAction();
                if (moveAction == MotionEvent.ACTION_DOWN) {
                    this.x = event.getX();
                    this.y = event.getY();
                    this.startedAsHorizontalMovement = false;
                } else if (moveAction == MotionEvent.ACTION_MOVE) {
                    float dx = Math.abs(event.getX() - this.x);
                    float dy = Math.abs(event.getY() - this.y);
                    this.startedAsHorizontalMovement = dx > dy;
                } else {
                    this.startedAsHorizontalMovement = false;
                }
            }

            // Vertical tracking mirrors the horizontal case and shares the stored down point with
            // it.
            if (hasVertical) {
                int moveAction = event.getAction();
                if (moveAction == MotionEvent.ACTION_DOWN) {
                    this.x = event.getX();
                    this.y = event.getY();
                    this.startedAsVerticalMovement = false;
                } else if (moveAction == MotionEvent.ACTION_MOVE) {
                    float dx = Math.abs(event.getX() - this.x);
                    float dy = Math.abs(event.getY() - this.y);
                    this.startedAsVerticalMovement = dy > dx;
                } else {
                    this.startedAsVerticalMovement = false;
                }
            }
            // Only a true request is sent, so once a swipe direction is detected the parent stops
            // intercepting, letting scrolling containers leave the swipe to this view.
            if (this.startedAsHorizontalMovement || this.startedAsVerticalMovement) {
                boolean disallow = this.startedAsHorizontalMovement || this.startedAsVerticalMovement;
                this.getParent().requestDisallowInterceptTouchEvent(disallow);
            }
            if (((GestureDetector) this.gestureDetector.b).onTouchEvent(event)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Removes the listener. If none of the remaining keys is a gesture event, the detector is
     * dropped. It is rebuilt only by the next addGestureListener for a gesture event.
     */
    @Override
    public void removeGestureListener(String gestureType) {
        HashMap<String, Boolean> gestureEvents = getGestureEvents();
        this.gestureListeners.remove(gestureType);
        Iterable<String> keys = this.gestureListeners.keySet();
        if (keys != null) {
            Iterator<String> keysIt = keys.iterator();
            while (keysIt.hasNext()) {
                if (gestureEvents.containsKey(keysIt.next())) {
                    return;
                }
            }
        }
        this.gestureDetector = null;
    }

    @Override
    public void render() {
        this.rendered = true;
        if (!this.suspended) {
            applyUpdate(true, this.changeLater);
        }
    }

    @Override
    public void clear() {
        this.release();
    }

    @Override
    public final boolean isRendered() {
        return (this.rendered);
    }


    /**
     * A detector is built only for names in getGestureEvents and only if none exists; other names
     * are just stored. Registering the view as the double-tap listener sends onSingleTapConfirmed
     * and onDoubleTap here. A repeated name replaces the earlier dispatcher.
     */
    @Override
    public void addGestureListener(String gestureType, ItemsDispatcher hmSendRequestParent) {
        HashMap<String, Boolean> events = getGestureEvents();
        if (events.containsKey(gestureType) && this.gestureDetector == null) {
            this.gestureDetector = new x1.k_2(this.getContext(), this);
            ((GestureDetector) this.gestureDetector.b).setOnDoubleTapListener(this);
        }
        this.gestureListeners.put(gestureType, hmSendRequestParent);

    }

    @Override
    public void onDestroy() {
    }

    /**
     * Returning true while a detector exists is what lets GestureDetector report the following
     * taps and flings for this sequence.
     */
    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return this.gestureDetector != null;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    /**
     * A tap is dispatched here, right away, only when no "doubletap" listener exists; with one,
     * onSingleTapConfirmed dispatches it after the double-tap timeout, so each tap is reported
     * once.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (this.gestureListeners.containsKey("tap") && !this.gestureListeners.containsKey("doubletap"))
            ((ItemsDispatcher) this.gestureListeners.get("tap")).dispatchItems(this.buildGestureEvent("tap", event));

        return (this.gestureListeners.containsKey("tap") && !this.gestureListeners.containsKey("doubletap"));
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    /**
     * Only one swipe is dispatched per fling, checked in the order right, left, down, up. For e1.x
     * 10 and e2.x 200 with a "swiperight" listener that wins whatever the y travel; without that
     * listener the vertical checks are reached. The payload uses the end event.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 != null && e2 != null) {
            long eventTimeTotal = e1.getEventTime() + e2.getEventTime();
            if (eventTimeTotal != this.lastFlingTime) {
                this.lastFlingTime = eventTimeTotal;
                if (e1.getX() < e2.getX() && this.gestureListeners.containsKey("swiperight")) {
                    ((ItemsDispatcher) this.gestureListeners.get("swiperight")).dispatchItems(this.buildGestureEvent("swiperight", e2));

                    return true;
                }

                if (e1.getX() > e2.getX() && this.gestureListeners.containsKey("swipeleft")) {
                    ((ItemsDispatcher) this.gestureListeners.get("swipeleft")).dispatchItems(this.buildGestureEvent("swipeleft", e2));
                    return true;
                }

                if (e1.getY() < e2.getY() && this.gestureListeners.containsKey("swipedown")) {
                    ((ItemsDispatcher) this.gestureListeners.get("swipedown")).dispatchItems(this.buildGestureEvent("swipedown", e2));
                    return true;
                }

                if (e1.getY() > e2.getY() && this.gestureListeners.containsKey("swipeup")) {
                    ((ItemsDispatcher) this.gestureListeners.get("swipeup")).dispatchItems(this.buildGestureEvent("swipeup", e2));
                    return true;
                }

            }

        }
        return false;
    }

    /**
     * Paired with onSingleTapUp: fires "tap" only when both tap and doubletap listeners exist.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (this.gestureListeners.containsKey("tap") && this.gestureListeners.containsKey("doubletap")) {
            ((ItemsDispatcher) this.gestureListeners.get("tap")).dispatchItems(this.buildGestureEvent("tap", event));
            return true;
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if (this.gestureListeners.containsKey("doubletap")) {
            ((ItemsDispatcher) this.gestureListeners.get("doubletap")).dispatchItems(this.buildGestureEvent("doubletap", event));
            return true;
        }
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    /**
     * Descends into each child first so grandchildren are removed from their own parents before
     * the child leaves this view. Only BaseMapView elements are removed; ids unknown to the
     * manager are skipped.
     */
    @Override
    public final void detachChildren(HashMap hmSendRequestParent) {
        Map data = this.data;
        if (data != null) {
            Object flatChildIds = data.get("flat_child_ids");
            if (flatChildIds instanceof ArrayList) {
                ArrayList<String> ids = (ArrayList<String>) flatChildIds;

                for (String childId : ids) {
                    // Children are found through the manager, which must be a UiManager.
                    Element element = ((UiManager) this.manager).getElement(childId);
                    if (element != null) {
                        element.detachChildren(hmSendRequestParent);
                        if (element instanceof BaseMapView) {
                            BaseMapView child = (BaseMapView) element;
                            this.getContentView().removeChild(child);
                        }
                    }
                }
            }
        }
    }

    /**
     * For each listed child: mark it as a proxy, attach its own children, then insert it by
     * z-order. hmSendRequestParent maps a child id to the id of the element whose zindex it takes;
     * without an entry the zindex is 0.
     */
    @Override
    public final void attachChildren(HashMap hmSendRequestParent) {
        Map data = this.data;
        if (data != null) {
            Object flatChildIds = data.get("flat_child_ids");
            if (flatChildIds instanceof ArrayList) {
                ArrayList<String> ids = (ArrayList<String>) flatChildIds;

                for (String childId : ids) {
                    Element element = ((UiManager) this.manager).getElement(childId);
                    if (element != null) {
                        element.setProxy(true);

                        element.attachChildren(hmSendRequestParent);
                        if (element instanceof BaseMapView) {
                            BaseMapView child = (BaseMapView) element;
                            int childZindex = 0;

                            if (hmSendRequestParent.containsKey(childId)) {
                                String parentId = (String) hmSendRequestParent.get(childId);
                                Element parent = ((UiManager) this.manager).getElement(parentId);
                                if (parent instanceof BaseMapView) {
                                    childZindex = ((BaseMapView) parent).getZindex();
                                }
                            }
                            // -1 appends. With z-ordering the child goes before the first child
                            // with a higher zindex, e.g. existing zindexes 0, 2, 5 and a new 3
                            // give index 2. Equal zindexes keep insertion order because only a
                            // strictly higher value stops the search.
                            int index = -1;
                            if (this.isZindexEnabled()) {
                                child.zindex = childZindex;

                                for (int i = 0; i < this.getChildCount(); i++) {
                                    View view = this.getChildAt(i);
                                    if (view instanceof BaseMapView && ((BaseMapView) view).getZindex() > childZindex) {
                                        index = i;
                                        break;
                                    }
                                }
                            }
                            Diagnostics.logger();
                            child.toString();
                            this.getContentView().insertChild(child, index);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setData(Map data, Map map) {
        this.data = data;
    }

    @Override
    public void setNeedToBeAllocated(boolean b) {
        this.needToBeAllocated = b;
    }

    public void setMuted(Boolean muted) {
        this.muted = muted;
    }

    /**
     * Returns the element named by the first entry of "parent_ids", or null if it is missing,
     * empty or not a string. data must already be set, or the lookup throws.
     */
    public Element getWorldView() {
        Object parentIdsList = this.data.get("parent_ids");
        if (parentIdsList instanceof ArrayList) {
            ArrayList ids = (ArrayList) parentIdsList;
            if (!ids.isEmpty()) {
                Object parentId = ids.get(0);
                if (parentId instanceof String) {
                    return ((UiManager) this.manager).getElement((String) parentId);
                }
            }
        }
        return null;
    }

    public boolean getNeedToBeAllocated() {
        return this.needToBeAllocated;
    }

    @Override
    public boolean accepts(Element element) {
        return true;
    }

    /**
     * True only when "renderer" is present and true; a non-Boolean value there throws
     * ClassCastException.
     */
    @Override
    public final Boolean isRenderer() {
        Map data = this.data;
        return data != null && data.containsKey("renderer") && (Boolean) this.data.get("renderer");
    }

    /**
     * Each call replaces any earlier BindResult. Because render resolves it straight away unless
     * suspended, the returned result is usually already settled; while suspended it stays pending
     * until release or another render.
     */
    @Override
    public final BindResult startBinding(UpdateMode updateMode) {
        this.changeLater = updateMode;
        this.protoInstanceBridge = new BindResult();
        render();
        return protoInstanceBridge;
    }

    /**
     * shadowBounds is read as a four-number list [left, top, right, bottom] with Rect semantics,
     * so [-10,-10,10,10] gives 20 pixels of padding on each axis; any other size is ignored. This
     * always returns null.
     */
    @Override
    public BindResult initialize(UiEventListener uiEventListener, String str, Map map) {
        this.proxyId = str;
        this.data = map;
        this.manager = uiEventListener;

        if (map != null) {
            Object shadowBoundsObj = map.get("shadowBounds");
            if (shadowBoundsObj instanceof ArrayList) {
                ArrayList<Number> shadowBounds = (ArrayList<Number>) shadowBoundsObj;
                if (shadowBounds.size() == 4) {
                    int left = shadowBounds.get(0).intValue();
                    int top = shadowBounds.get(1).intValue();
                    int right = shadowBounds.get(2).intValue();
                    int bottom = shadowBounds.get(3).intValue();
                    this.shadowBounds.set(left, top, right, bottom);
                }
            }
            Boolean animatedShadow = (Boolean) map.get("isAnimatedShadow");
        }
        return null;
    }

    /**
     * Order matters: shadows are drawn at the canvas origin into the padding area, then the canvas
     * shifts to the content origin so background, clip and children land inside it.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (this.hasShadowBounds()) {
            this.drawShadows(canvas);

            // The shift is the padding plus a scale correction, e.g. left -10 and scaleX 0.5 give
            // 10 + 10 × 0.5 = 15.
            float offsetX = Math.abs(this.shadowBounds.left) + ((Math.abs(this.shadowBounds.left) * (1.0f - this.getScaleX())));
            float offsetY = Math.abs(this.shadowBounds.top) + ((Math.abs(this.shadowBounds.top) * (1.0f - this.getScaleY())));
            canvas.translate(offsetX, offsetY);
        }

        this.drawBackground(canvas);
        this.clipAndDrawContent(canvas);
        super.dispatchDraw(canvas);

        this.hasShadowBounds();
    }

    public int getDefaultLayerType() {
        return this.defaultLayerType;
    }

    public void setDefaultLayerType(int i) {
        this.defaultLayerType = i;
    }

    public boolean getVisible() {
        return visible;
    }

    public Map getTransform() {
        return transform;
    }

    @Override
    public Map getData() {
        return data;
    }

    @Override
    public UiEventListener getManager() {
        return this.manager;
    }

    @Override
    public void setProxy(Boolean proxy) {
        this.proxy = proxy;
    }

    /**
     * Callers pass the logical content position; the shadow offset is added so the content, not
     * the padded frame, sits there. setX(100) with left -10 puts the view at 90.
     */
    @Override
    public void setX(float x) {
        float finalX = x;

        if (this.hasShadowBounds()) {
            finalX += this.shadowBounds.left;
        }

        super.setX(finalX);
    }

    @Override
    public void setY(float y) {
        float finalY = y;
        if (this.hasShadowBounds()) {
            finalY += this.shadowBounds.top;
        }
        super.setY(finalY);
    }

    /**
     * A null or empty map only clears transform; the layout, position and rotation already applied
     * stay as they are.
     */
    public void setTransform(Map transform) {
        if (transform == null || transform.size() == 0) {
            this.transform = null;
            return;
        }

        ViewGroup.LayoutParams baseParams = this.getLayoutParams();
        FrameLayout.LayoutParams layoutParams;

        if (baseParams == null) {
            // Without params yet, WRAP_CONTENT (-2) params are created and then overwritten with
            // the transform size.
            layoutParams = new FrameLayout.LayoutParams(-2, -2);
        } else {
            layoutParams = (FrameLayout.LayoutParams) baseParams;
        }

        // transform is assigned before the size getters and getPivotX/Y read it, since those read
        // the transform.
        this.transform = transform;
        layoutParams.width = this.getTransformWidth();
        layoutParams.height = this.getTransformHeight();

        // Adiciona o padding do shadowBounds quando aplicar o layout
        this.applyShadowPadding(layoutParams, this.shadowBounds);

        float scaleX = this.getTransformRatioX();
        float scaleY = this.getTransformRatioY();

        // Compensates for scaling about the pivot: with ratio 0.5 and pivot 50, left becomes left
        // − 25, so the scaled content still starts at "left". Here both ratios are 1 and the
        // correction is 0.
        this.setX(((float) ((Number) transform.get("left")).intValue()) - (1 - scaleX) * this.getPivotX());
        this.setY(((float) ((Number) transform.get("top")).intValue()) - (1 - scaleY) * this.getPivotY());
        this.setScaleX(scaleX);
        this.setScaleY(scaleY);

        // Rotation is applied only when present and may be a numeric string; without "rotate" the
        // previous rotation remains.
        Object rotate = transform.get("rotate");
        if (rotate instanceof String) {
            rotate = Float.valueOf((String) rotate);
        }

        if (rotate != null) {
            this.setRotation(((Number) rotate).floatValue());
        }
    }

    public Boolean isZindexEnabled() {
        return true;
    }

    public int getTransformHeight() {
        return this.readTransformHeight(true);
    }

    public int getTransformWidth() {
        return this.readTransformWidth(true);
    }

    /**
     * Uses the clip height when a clip is set, otherwise the view height, minus shadow padding,
     * e.g. 70 − 20 = 50 for a 70-pixel view with 20 pixels of vertical padding.
     */
    public int getCurrentHeight() {
        final int baseHeight;
        final int shadowTotalHeight = this.shadowBounds.height();

        if (this.clipRect.isEmpty()) {
            baseHeight = this.getHeight();
        } else {
            baseHeight = this.clipRect.height();
        }

        final int internalHeight = baseHeight - shadowTotalHeight;
        return internalHeight;
    }

    public int getCurrentWidth() {
        final int baseWidth;
        final int shadowTotalWidth = this.shadowBounds.width();

        if (this.clipRect.isEmpty()) {
            baseWidth = this.getWidth();
        } else {
            baseWidth = this.clipRect.width();
        }

        final int internalWidth = baseWidth - shadowTotalWidth;
        return internalWidth;
    }

    public int getZindex() {
        return zindex;
    }

    public boolean getIncludeInLayout() {
        return this.includeInLayout;
    }

    public void setIncludeInLayout(boolean includeInLayout) {
        this.includeInLayout = includeInLayout;
    }

    public Rect getShadowBounds() {
        return this.shadowBounds;
    }

    /**
     * Clearing the cached shader makes the next draw build a gradient for this background.
     */
    public void setBackground(Map background) {
        this.backgroundShader = null;
        this.background = background;
    }

    public void setBlinded(boolean b) {
        this.isBlinded = b;
    }

    /**
     * The list must hold two Numbers, x then y, because getPivotX/Y and getBoundingBox read
     * indexes 0 and 1.
     */
    public void setAnchorPoint(ArrayList anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    /**
     * Uses the same 0.01 thresholds as setOpacity: a near-zero target adds an end task, and fading
     * in from near zero while not hidden adds a start task. The end OpacityTask receives the
     * target alpha.
     */
    public AnimatedProperty animateOpacity(Number opacity) {
        float alpha = this.getAlpha();
        float targetAlpha = opacity.floatValue();
        AnimatedProperty animatedProperty = new AnimatedProperty(this, "animateOpacity");
        animatedProperty.running = true;
        if (opacity.floatValue() <= 0.01) {
            animatedProperty.endCallbacks.add(new ViewTask(this, 1));
        } else if (this.opacity.floatValue() <= 0.01 && !this.hidden) {
            animatedProperty.startCallbacks.add(new ViewTask(this, 2));
        }
        animatedProperty.endCallbacks.add(new OpacityTask(this, targetAlpha, 0));
        animatedProperty.conditions.add(new FadeAnimation(this, alpha, targetAlpha, 0));
        return animatedProperty;
    }

    /**
     * The old opacity is tested before being replaced: going to 0.01 or less makes the view GONE,
     * and rising from there makes it VISIBLE unless hidden. Alpha is applied in all cases.
     */
    public void setOpacity(Number opacity) {
        if (opacity.floatValue() <= 0.01) {
            this.setVisibility(View.GONE);
        } else if (this.opacity.floatValue() <= 0.01 && !this.hidden) {
            this.setVisibility(View.VISIBLE);
        }

        this.setAlpha(opacity.floatValue());
        this.opacity = opacity;
    }

    /**
     * Dropping the cached bitmaps makes drawShadows render the new list on the next draw.
     */
    public void setShadow(ArrayList<Map<String, Object>> shadow) {
        this.shadows = shadow;
        this.recycleShadowBitmaps();
    }

    @Override
    public void setObservableUnits(Map units) {
        this.observableUnits = units;
    }

    /**
     * Each entry must be a map whose "data" value is stored under the same key; keys absent from
     * the input are kept. A null or empty map replaces all markers with an empty map.
     */
    public void setMarkers(Map<String, Object> markers) {
        if (markers != null && markers.size() > 0) {
            for (String key : markers.keySet()) {
                this.markers.put(key, ((Map) markers.get(key)).get("data"));
            }
            return;
        }
        this.markers = new HashMap();
    }

    /**
     * Boxed form of the int overload; a null argument throws on unboxing.
     */
    public void setCornerRadius(Integer cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.setRadius(new ArrayList<>(Arrays.asList(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
        )));
    }

    /**
     * Applies the same radius to all four corners through setRadius, which also decides
     * clipToRadius and invalidates.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.setRadius(new ArrayList<>(Arrays.asList(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
        )));
    }

    @Override
    public void onPause() {

    }

    /**
     * An empty list means all four corners take cornerRadius; null is stored as is with clipping
     * off. Any non-empty list must have four entries, e.g. [0,0,8,0] turns clipping on. Shadow
     * bitmaps are dropped because their shape follows the radii.
     */
    public void setRadius(ArrayList<Number> radius) {
        if (radius != null && radius.size() == 0) {
            radius = new ArrayList<>(Arrays.asList(
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius
            ));
        }

        this.radius = radius;
        this.clipToRadius = (radius != null && radius.size() > 0 && (radius.get(0).floatValue() != 0 || radius.get(1).floatValue() != 0 || radius.get(2).floatValue() != 0 || radius.get(3).floatValue() != 0));

        this.recycleShadowBitmaps();
        this.invalidate();
    }

    /**
     * A fully transparent view does not take touches even when interaction is enabled.
     */
    public Boolean getUserInteraction() {
        return this.userInteraction && this.getAlpha() != 0.0f;
    }

    public Boolean shouldRenderShadows() {
        return true;
    }

    /**
     * Clips to a rounded rectangle at the canvas origin, sized to content plus shadow padding,
     * with the current corner radii.
     */
    public void applyRadiusClip(Canvas canvas) {
        if (!this.clipToRadius) {
            return;
        }

        final int widthWithShadow = this.getCurrentWidth() + this.shadowBounds.width();
        final int heightWithShadow = this.getCurrentHeight() + this.shadowBounds.height();

        final RectF roundedRect = new RectF(0, 0, widthWithShadow, heightWithShadow);
        final Path clipPath = roundRectPath(null, roundedRect, this.radius.get(0).floatValue(), this.radius.get(1).floatValue(), this.radius.get(2).floatValue(), this.radius.get(3).floatValue());
        canvas.clipPath(clipPath);
    }

    @Override
    public boolean getHidden() {
        return this.hidden;
    }

    /**
     * Handles deferred allocation: after setNeedToBeAllocated(true), the first dirty on an
     * unrendered view clears the flag and renders once.
     */
    @Override
    public void dirty(Map flags) {
        this.dirty = true;

        if (this.needToBeAllocated == true && !this.isRendered()) {
            this.needToBeAllocated = false;
            this.render();
        }
    }

    /**
     * A layout pass may change the size, so the size-dependent shadow bitmaps and gradient shader
     * are dropped first.
     */
    @Override
    public final void requestLayout() {
        this.recycleShadowBitmaps();
        this.backgroundShader = null;
        super.requestLayout();
    }

    public final void recycleShadowBitmaps() {
        if (this.shadowBitmaps != null) {
            for (Bitmap bitmap : this.shadowBitmaps) {
                bitmap.recycle();
            }
            this.shadowBitmaps = null;
        }
    }

    @Override
    public void resetRenderer() {
        this.dirty = false;
    }

    /**
     * While the view is not visible only the flag is stored; setVisible applies it later.
     */
    public void setHidden(Boolean hidden) {
        this.hidden = hidden;

        if (!this.visible) {
            return;
        }

        this.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Unchanged values return early. The view is shown only when visible and not hidden, e.g.
     * visible true and hidden true stays GONE.
     */
    public void setVisible(boolean visible) {
        if (this.visible.booleanValue() == visible) {
            return;
        }
        this.setVisibility(visible && !this.hidden ? View.VISIBLE : View.GONE);
        this.visible = visible;
    }

    @Override
    public ArrayList<HashMap<String, Object>> getRendererProperties() {
        return this.rendererProperties;
    }

    /**
     * Keeps the current clip width and origin; the clip stays inactive until width is positive
     * too.
     */
    public void setClipHeight(float clipHeight) {
        this.clipRect.set(0, 0, this.clipRect.right, (int) clipHeight);
    }

    public void setClipWidth(float clipWidth) {
        this.clipRect.set(0, 0, (int) clipWidth, this.clipRect.bottom);
    }

    @Override
    public final void setEffects(ArrayList arrayList) {
        this.effects = arrayList;
    }

    /**
     * The flag is stored at once; the follow-up runs immediately on the main thread or is posted
     * to it otherwise.
     */
    public void setUserInteraction(Boolean userInteraction) {
        this.userInteraction = userInteraction;

        DispatchRunnable dispatchRunnable = new DispatchRunnable(16, this, userInteraction, false);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            dispatchRunnable.run();
        } else {
            this.post(dispatchRunnable);
        }
    }

    /**
     * Appends a {"property", "value"} map; a repeated property adds a second entry rather than
     * replacing the first.
     */
    @Override
    public final void addRendererProperty(Object value, String property) {
        if (this.rendererProperties == null) {
            this.rendererProperties = new ArrayList<>();
        }

        HashMap action = new HashMap();
        action.put("property", property);
        action.put("value", value);

        this.rendererProperties.add(action);
    }

    @Override
    public void onResume() {

    }

    /**
     * True when neither map holds a non-solid fill: each must be null, empty or contain "solid".
     */
    public static boolean isSolidOrEmpty(Map background, Map shadow) {
        return (background == null || background.isEmpty() || background.containsKey("solid")) &&
                (shadow == null || shadow.isEmpty() || shadow.containsKey("solid"));
    }

    /**
     * Reads background.solid.rgba; any missing or non-Map level gives 0, which is transparent.
     */
    public static int solidColor(Map background) {
        if (background != null && !background.isEmpty() && background.containsKey("solid")) {
            if (background.get("solid") instanceof Map) {
                Map solidMap = (Map) background.get("solid");
                if (solidMap.containsKey("rgba") && solidMap.get("rgba") instanceof Map) {
                    Map colorData = (Map) solidMap.get("rgba");

                    return colorFromRgba(colorData);
                }
            }
        }
        return 0;
    }

    /**
     * Returns a two-element list: an int[] of colors, then a float[] of stop positions, in entry
     * order. Each entry needs "rgba" and a numeric "ratio".
     */
    public static ArrayList gradientStops(ArrayList entries) {
        int[] colors = new int[entries.size()];
        float[] stops = new float[entries.size()];

        for (int i = 0; i < entries.size(); i++) {
            Map entry = (Map) entries.get(i);
            colors[i] = colorFromRgba((Map) entry.get("rgba"));
            stops[i] = ((Number) entry.get("ratio")).floatValue();
        }

        return new ArrayList(Arrays.asList(colors, stops));
    }

    /**
     * Builds the gradient shader once and caches it in backgroundShader. Later calls return the
     * cache until setBackground or requestLayout clears it, so a new size rebuilds it.
     */
    public final Shader createGradientShader(Map background, int width, int height) {
        if (this.backgroundShader != null || background == null) {
            return this.backgroundShader;
        }

        if (background.containsKey("linear")) {
            Map linear = (Map) background.get("linear");
            ArrayList entries = (ArrayList) linear.get("entries");
            ArrayList gradientStops = gradientStops(entries);
            double angle = ((Number) linear.get("angle")).doubleValue();

            // Rotacionar CW 90
            angle += 90;

            double wv = width;
            double ho = height;

            // Normalizar 0-360
            angle = angle % 360;
            if (angle < 0) {
                angle += 360;
            }

            // Normalizar angulo 0-45
            double angleR = (angle % 45) * (Math.PI / 180d);

            // Gerar tamanho proporcional
            double dx = 1d / Math.cos(angleR);
            dx = Math.sin(angleR) * dx;
            double dy;

            // Descobrir quadrante
            if (angle % 180 < 45d) {
                dy = 1;
            } else if (angle % 180 < 90) {
                dy = 1 - dx;
                dx = 1;
            } else if (angle % 180 < 135) {
                dy = -dx;
                dx = 1;
            } else if (angle % 180 < 180) {
                dy = -1;
                dx = 1 - dx;
            } else {
                dx = 0;
                dy = 0;
            }

            if (angle < 180) {
                dx = -dx;
                dy = -dy;
            }

            // Inverter eixo Y
            dy = -dy;

            HashMap bounds = new HashMap();

            // Multiplicar pelas dimensoes
            bounds.put("x1", ((dx + 1) / 2) * wv);
            bounds.put("y1", ((dy + 1) / 2) * ho);
            bounds.put("x2", (((-dx) + 1) / 2) * wv);
            bounds.put("y2", (((-dy) + 1) / 2) * ho);

            this.backgroundShader = new LinearGradient(
                ((Number) bounds.get("x1")).floatValue(),
                ((Number) bounds.get("y1")).floatValue(),
                ((Number) bounds.get("x2")).floatValue(),
                ((Number) bounds.get("y2")).floatValue(),
                (int[]) gradientStops.get(0),
                (float[]) gradientStops.get(1),
                Shader.TileMode.CLAMP
            );

        } else if (background.containsKey("radial")) {
            Map radial = (Map) background.get("radial");
            ArrayList entries = (ArrayList) radial.get("entries");
            ArrayList gradientStops = gradientStops(entries);

            // Centre is startX and startY as fractions of the size, and the radius is size / 2 of
            // the shorter side, e.g. size 1 on 100x60 gives 30.
            float centerX = (float) (((Number) radial.get("startX")).doubleValue() * width);
            float centerY = (float) height * (float) ((Number) radial.get("startY")).doubleValue();
            float radius = (float) (((Number) radial.get("size")).doubleValue() / 2) * Math.min(width, height);

            this.backgroundShader = new RadialGradient(
                centerX,
                centerY,
                radius,
                (int[]) gradientStops.get(0),
                (float[]) gradientStops.get(1),
                Shader.TileMode.CLAMP
            );
        }


        return this.backgroundShader;
    }

    /**
     * Fills a rounded rectangle of content plus shadow size at the canvas origin; a map without
     * "solid", "linear" or "radial" draws nothing. Solid fills clear any shader left on the shared
     * paint.
     */
    public void drawBackground(Canvas canvas) {
        if (this.background == null) {
            return;
        }

        if (!this.background.containsKey("solid") && !this.background.containsKey("linear") && !this.background.containsKey("radial")) {
            return;
        }

        boolean isSolid = this.background.containsKey("solid");

        final int widthWithShadow = this.getCurrentWidth() + this.shadowBounds.width();
        final int heightWithShadow = this.getCurrentHeight() + this.shadowBounds.height();

        Paint paint = this.backgroundPaint;

        if (isSolid) {
            paint.setColor(solidColor(this.background));
            paint.setShader(null);
            final RectF roundedRect = new RectF(0, 0, widthWithShadow, heightWithShadow);
            final Path clipPath = roundRectPath(null, roundedRect, this.radius.get(0).floatValue(), this.radius.get(1).floatValue(), this.radius.get(2).floatValue(), this.radius.get(3).floatValue());
            canvas.drawPath(clipPath, paint);
        } else if (this.background.containsKey("linear") || this.background.containsKey("radial")) {
            Shader shader = this.createGradientShader(this.background, widthWithShadow, heightWithShadow);
            if (shader != null) {
                paint.setShader(shader);
                final RectF roundedRect = new RectF(0, 0, widthWithShadow, heightWithShadow);
                final Path clipPath = roundRectPath(null, roundedRect, this.radius.get(0).floatValue(), this.radius.get(1).floatValue(), this.radius.get(2).floatValue(), this.radius.get(3).floatValue());
                canvas.drawPath(clipPath, paint);
            }
        }
    }

    /**
     * Reuses the given path after reset, or creates one; each corner gets equal x and y radii, in
     * clockwise order from the top-left.
     */
    public static Path roundRectPath(Path path, RectF rect, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }

        float[] radii = {
            topLeft, topLeft,
            topRight, topRight,
            bottomRight, bottomRight,
            bottomLeft, bottomLeft
        };

        path.addRoundRect(rect, radii, Path.Direction.CW);
        return path;
    }

    /**
     * Renders one cached bitmap per entry in shadows and draws each one at the canvas origin. A
     * bitmap is rebuilt only when the cache list was just created or the slot is null or recycled.
     * The cache is dropped on every requestLayout, setShadow and setRadius, so the bitmaps always
     * track the current size, shadows and radii.
     */
    public void drawShadows(Canvas canvas) {
        final int widthWithShadow = this.getCurrentWidth() + this.shadowBounds.width();
        final int heightWithShadow = this.getCurrentHeight() + this.shadowBounds.height();

        if (widthWithShadow == 0 || heightWithShadow == 0) {
            return;
        }

        if (this.shadows != null && this.shadows.size() > 0) {
            boolean checkShadowsSize = false;

            if (this.shadowBitmaps == null) {
                this.shadowBitmaps = new ArrayList<>();
                checkShadowsSize = true;
            }

            for (int i = 0; i < this.shadows.size(); i++) {
                Map shadow = (Map) this.shadows.get(i);
                Bitmap renderedShadowBitmap = null;
                if (this.shadowBitmaps.size() > i) {
                    renderedShadowBitmap = this.shadowBitmaps.get(i);
                }

                Paint paint = this.shadowPaint;
                if (checkShadowsSize || renderedShadowBitmap == null || renderedShadowBitmap.isRecycled()) {
                    // The default path paints the shape directly: the bitmap is content plus twice
                    // the padding, and a DIFFERENCE clip keeps the shadow off the area the content
                    // covers.
                    if (this.shouldRenderShadows()) {
                        int shadowX = ((Number) shadow.get("x")).intValue();
                        int shadowY = ((Number) shadow.get("y")).intValue();
                        int shadowBlur = ((Number) shadow.get("blur")).intValue();
                        int shadowSpread = ((Number) shadow.get("spread")).intValue();

                        renderedShadowBitmap = Bitmap.createBitmap(widthWithShadow + this.shadowBounds.width(), heightWithShadow + this.shadowBounds.height(), Bitmap.Config.ARGB_8888);
                        Canvas shadowCanvas = this.shadowCanvas;
                        shadowCanvas.setBitmap(renderedShadowBitmap);

                        paint.setColor(shadowColor(shadow, false));

                        if (shadowBlur > 0) {
                            paint.setMaskFilter(new BlurMaskFilter(shadowBlur * 1.0f, BlurMaskFilter.Blur.NORMAL));
                        }

                        // Shadow origin is its x/y offset plus the padding, minus spread, e.g. x
                        // 4, left -10 and spread 2 give 12; the rectangle also grows by spread on
                        // each side.
                        float shadowLeft = shadowX - this.shadowBounds.left - shadowSpread;
                        float shadowTop = shadowY - this.shadowBounds.top - shadowSpread;

                        float topLeft = this.radius.get(0).floatValue();
                        float topRight = this.radius.get(1).floatValue();
                        float bottomRight = this.radius.get(2).floatValue();
                        float bottomLeft = this.radius.get(3).floatValue();

                        shadowCanvas.save();

                        final RectF shadowClipRect = new RectF(Math.abs(this.shadowBounds.left), Math.abs(this.shadowBounds.top), Math.abs(this.shadowBounds.left) + widthWithShadow, Math.abs(this.shadowBounds.top) + heightWithShadow);
                        final Path clipPath = roundRectPath(null, shadowClipRect, topLeft, topRight, bottomRight, bottomLeft);

                        shadowCanvas.clipPath(clipPath, Region.Op.DIFFERENCE);
                        final RectF shadowRect = new RectF(shadowLeft, shadowTop, widthWithShadow + shadowLeft + (shadowSpread * 2), heightWithShadow + shadowTop + (shadowSpread * 2));
                        final Path shadowPath = roundRectPath(null, shadowRect, topLeft, topRight, bottomRight, bottomLeft);
                        shadowCanvas.drawPath(shadowPath, paint);

                        shadowCanvas.restore();
                    } else {
                        // Overrides returning false from shouldRenderShadows get a shadow shaped
                        // from the drawn content's alpha instead.
                        renderedShadowBitmap = this.renderShadowBitmap(shadow, widthWithShadow, heightWithShadow);
                    }

                    if (this.shadowBitmaps.size() > i) {
                        this.shadowBitmaps.set(i, renderedShadowBitmap);
                    } else {
                        this.shadowBitmaps.add(renderedShadowBitmap);
                    }
                }

                if (renderedShadowBitmap != null) {
                    // Define a cor ANTES de desenhar
                    paint.setColor(shadowColor(shadow, true));
                    if (!renderedShadowBitmap.isRecycled()) {
                        canvas.drawBitmap(renderedShadowBitmap, 0, 0, paint);
                    }
                }
            }
        }
    }

    /**
     * Draws the view's content into a bitmap, extracts its alpha, clears the bitmap, then draws
     * the alpha mask tinted with the shadow color, offset by x/y plus padding and blurred when
     * blur is positive. The returned bitmap has the given size, not the padded size.
     */
    public Bitmap renderShadowBitmap(Map shadow, int width, int height) {
        final int shadowX = ((Number) shadow.get("x")).intValue();
        final int shadowY = ((Number) shadow.get("y")).intValue();
        final int shadowBlur = ((Number) shadow.get("blur")).intValue();

        Bitmap contentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas contentCanvas = this.shadowCanvas;
        contentCanvas.setBitmap(contentBitmap);
        this.drawBackground(contentCanvas);
        this.clipAndDrawContent(contentCanvas);
        super.dispatchDraw(contentCanvas);

        Bitmap alphaBitmap = contentBitmap.extractAlpha();

        contentCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        int tintColor = shadowColor(shadow, false);
        Paint paint = this.shadowPaint;
        paint.setColor(tintColor);

        if (shadowBlur > 0) {
            paint.setMaskFilter(new BlurMaskFilter(shadowBlur * 1.0f, BlurMaskFilter.Blur.NORMAL));
        }

        float left = shadowX - this.shadowBounds.left;
        float top = shadowY - this.shadowBounds.top;
        contentCanvas.drawBitmap(alphaBitmap, left, top, paint);

        alphaBitmap.recycle();

        return contentBitmap;
    }

    /**
     * The color keeps only its low 24 bits as RGB. Alpha is "alpha" (0..1, default 1) × 255, or
     * 255 when useAlpha is true; e.g. 0x336699 with alpha 0.5 gives argb(127, 0x33, 0x66, 0x99).
     */
    public static int shadowColor(Map shadow, boolean useAlpha) {
        int colorInt = ((Number) shadow.get("color")).intValue();
        double shadowAlpha = 1.0;
        if (shadow.get("alpha") != null) {
            shadowAlpha = ((Number) shadow.get("alpha")).doubleValue();
        }
        double effectiveAlpha = useAlpha ? 255 : 255 * shadowAlpha;
        return Color.argb(
                (int) effectiveAlpha,
                (colorInt >> 16) & 0xFF,
                (colorInt >> 8) & 0xFF,
                colorInt & 0xFF
        );
    }

    /**
     * Only sets clip state on the canvas so the children drawn afterwards are cut to clipRect and
     * the corner radii.
     */
    public void clipAndDrawContent(Canvas canvas) {
        if (!this.clipRect.isEmpty()) {
            canvas.clipRect(this.clipRect);
        }

        this.applyRadiusClip(canvas);
    }


    // The element contract under the names scripts' elements use; each is the view's own step.

    /** Same as initialize. */
    @Override
    public BindResult attachToManager(UiEventListener manager, String proxyId, Map data) {
        return initialize(manager, proxyId, data);
    }

    @Override
    public boolean isChildVisible(Element child) {
        // Visibility here rests only on the child's hidden flag.
        return !child.getHidden();
    }

    /** Same as isRendered. */
    @Override
    public boolean isLoaded() {
        return isRendered();
    }

    /** Same as render. */
    @Override
    public void load() {
        render();
    }

    /** Same as startBinding. */
    @Override
    public BindResult startLoad(UpdateMode updateMode) {
        return startBinding(updateMode);
    }

    /** Same as release. */
    @Override
    public void unload() {
        release();
    }

    @Override
    public void onAppear(Map map) {
        // Appearing counts as a change, so it follows dirty's deferred-allocation path.
        dirty(map);
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    /** Passes the events on to the flat children. */
    @Override
    public void notifyChildrenEvents(HashMap events) {
        for (Element child : flatChildren()) {
            child.notifyChildrenEvents(events);
        }
    }

    /** Passes the values on to the flat children. */
    @Override
    public void notifyChildrenMap(HashMap values) {
        for (Element child : flatChildren()) {
            child.notifyChildrenMap(values);
        }
    }

    /** Same as addGestureListener. */
    @Override
    public void registerListener(String name, ItemsDispatcher dispatcher) {
        addGestureListener(name, dispatcher);
    }

    /** Same as removeGestureListener. */
    @Override
    public void removeProperty(String name) {
        removeGestureListener(name);
    }

    /** Keeps the renderer properties the script sent. */
    @Override
    public void onRendererProperties(ArrayList properties) {
        this.rendererProperties = properties;
    }

    /** The existing elements listed under "flat_child_ids" in the data. */
    public final ArrayList<Element> flatChildren() {
        ArrayList<Element> children = new ArrayList<>();
        Map data = this.data;
        if (data != null && data.get("flat_child_ids") instanceof ArrayList) {
            for (Object id : (ArrayList) data.get("flat_child_ids")) {
                // Each id must be a String or the cast throws; ids the manager does not know are
                // skipped.
                Element child = ((UiManager) this.manager).getElement((String) id);
                if (child != null) {
                    children.add(child);
                }
            }
        }
        return children;
    }
}
