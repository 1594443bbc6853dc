/*
 * Renders one unit as an Android FrameLayout. It takes a transform map (left, top, width, height,
 * rotate), a background (solid, linear or radial gradient), corner radii, a clip rectangle and a
 * shadow list, and turns them into the view's position, layout size and custom drawing in
 * dispatchDraw. Optional shadow bounds make the view larger than its content; setX, setY, layout
 * params, drawing and touch hit-testing all apply that same Rect, so the content stays at the
 * transform's position. Updates go through requestUpdate, scheduleUpdate and dispatchUpdate on a
 * ResourceResult transaction, while animated changes are returned as RenderParams made of
 * pre-actions, animations and post-actions. Child units are looked up by id through the manager
 * and ordered by z-index, and gestures registered by name go from a lazily created detector to
 * their listeners.
 */
package com.dratazo.sdk.core.ui.views;

import animation.RenderParams;
import app.element.UpdateMode;
import app.packages.WorldView;
import helpers.OpacityAnimation;

import C1.ShadowPaint;

import Y7.ClipRectAnimation;
import Y7.ClipRectSetup;
import Y7.CornerRadiusAnimation;
import Y7.GestureEvent;
import Y7.GestureEvents;
import Y7.LayoutRetry;
import Y7.OpacitySetter;
import Y7.ScaleAnimation;
import Y7.UnitRunnable;
import Y7.ValueRunnable;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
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

import cb.Logging;

import com.google.android.gms.internal.play_billing.f0_2;
import com.google.firebase.messaging.t_2;
import com.dratazo.sdk.core.ui.manager.GestureListener;
import com.dratazo.sdk.core.ui.manager.ResourceManager;
import com.dratazo.sdk.core.ui.manager.UnitManager;

import d8.ActivityResultListener;

import utils.ActivityProvider;
import i8.UiThread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import n.GestureHelper;

import results.ResourceResult;

public class PSCUnitView extends FrameLayout implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, WorldView, ActivityResultListener {

    /**
     * Id of this unit in the manager; it is also inserted into the script string sent by
     * triggerUnitsNotification.
     */
    public String proxyId;
    /**
     * Unit description map; keys read in this class include "flat_child_ids", "parent_ids",
     * "renderer" and "shadowBounds".
     */
    public Map data;
    public ResourceManager manager;
    public boolean attached;
    /**
     * Replaced by every requestUpdate call; dispatchUpdate acts on it only while isActive() is
     * true.
     */
    public ResourceResult transaction;
    /**
     * Set from outside through setNeedToBeAllocated; attach consumes it by scheduling one update
     * when none is pending.
     */
    public boolean needToBeAllocated;
    public UpdateMode updateMode;
    /**
     * Set by scheduleUpdate and cleared by onBeforeClear; attach reads it to avoid scheduling a
     * second update.
     */
    public boolean pending;
    public Boolean userInteractionEnabled;
    public boolean blinded;
    public Boolean hidden;
    public Number opacity;
    public Boolean visible;
    /**
     * Fractions of width and height; the constructor fills it with 0.5, 0.5, the centre.
     * getPivotX/Y and getBoundingBox read entries 0 and 1.
     */
    public ArrayList<Number> anchorPoint;
    /**
     * Uniform radius that setRadius and createCornerRadiusTransform substitute for all four
     * corners when given an empty list.
     */
    public int cornerRadius;
    public int defaultLayerType;
    public boolean batchingUpdates;
    /**
     * Per-corner radii in top-left, top-right, bottom-right, bottom-left order, matching
     * roundRectPath's parameters; the drawing code reads all four entries.
     */
    public ArrayList<Number> radius;
    /**
     * Recomputed by setRadius; clipRoundRect clips only while this is true.
     */
    public Boolean hasRadius;
    public Map background;
    /**
     * Cached background shader. createBackgroundShader returns it unchanged once it is set, and
     * setBackground clears it so the next draw rebuilds it.
     */
    public Shader shader;
    /**
     * Effect names; if it contains "shadows", shadow animation is switched off in the scale and
     * clip-rect transforms.
     */
    public List effects;
    public Boolean proxy;
    /**
     * Null until the first addRendererProperty call, then a list of maps with "property" and
     * "value" keys.
     */
    public ArrayList rendererProperties;
    /**
     * Used by layoutChildren to choose where a child is inserted among its siblings.
     */
    public int zindex;

    /**
     * Null while no recognised gesture listener is registered; onTouchEvent and onDown treat null
     * as meaning there are no gestures.
     */
    public GestureHelper gestureDetector;
    /**
     * Touch-down position, recorded on ACTION_DOWN and compared with later MOVE events to decide
     * the swipe direction.
     */
    public float touchDownX;
    public float touchDownY;
    public boolean verticalSwipe;
    public boolean horizontalSwipe;
    /**
     * Sum of the down and up event times of the last fling that was handled; onFling uses it to
     * drop a repeated report of the same fling.
     */
    public long lastFlingTime;
    /**
     * Run once, right after the first layout, if it is set by then.
     */
    public Runnable pendingLayoutAction;
    /**
     * Null, or a map with numeric "left", "top", "width" and "height" and an optional "rotate"
     * that may be a number or a numeric string.
     */
    public Map transform;
    /**
     * Shadow maps; each is read for "x", "y", "blur", "spread", "color" and an optional "alpha".
     */
    public ArrayList shadow;
    /**
     * Maps a gesture name to its listener. Names outside getGestureEvents are stored too, but they
     * never create the detector.
     */
    public final HashMap gestureListeners;
    /**
     * Cleared by the first onLayout, so the first-layout work runs only once.
     */
    public Boolean firstLayoutPending;
    /**
     * Built lazily by getGestureEvents and shared by every instance.
     */
    public static HashMap gestureEventsCache;

    public Map observableUnits;

    public boolean muted;

    /**
     * Maps a marker name to that marker's "data" value; filled by setMarkers.
     */
    public HashMap<String, Object> markers;

    /**
     * One cached bitmap per shadow entry, by index. Null means every bitmap is rebuilt on the next
     * draw; requestLayout recycles the bitmaps and sets this to null.
     */
    public ArrayList shadowBitmaps;

    /**
     * Reused offscreen canvas; each shadow render binds it to a fresh bitmap with setBitmap.
     */
    public final Canvas shadowCanvas;

    public final ShadowPaint shadowPaint;

    public final ShadowPaint backgroundPaint;

    public final ArgbEvaluator colorEvaluator;

    /**
     * Extra space around the content for shadows. Its left and top are added to the view's
     * position, and its width and height are added to the layout size. An empty Rect turns off
     * every shadow offset and padding.
     */
    public final Rect shadowBounds;

    public Boolean extraFlag;

    /**
     * Clip set by setClipWidth and setClipHeight. While it is empty it is ignored and the view's
     * own size is used instead.
     */
    public final Rect clipRect;

    public boolean includeInLayout;

    static {
        new AtomicInteger(1);
        gestureEventsCache = null;
    }

    /**
     * Sets each field to a neutral default: no transform, data or manager, full opacity, visible
     * and interactive, four zero corner radii, empty shadow and clip rects, and update mode
     * IMMEDIATE. The anchor list starts empty and is filled with the centre further down.
     */
    public PSCUnitView(Context context) {
        super(context);
        firstLayoutPending = true;
        pendingLayoutAction = null;
        lastFlingTime = 0;
        verticalSwipe = false;
        horizontalSwipe = false;
        touchDownX = 0f;
        touchDownY = 0f;
        defaultLayerType = 0;
        data = null;
        gestureListeners = new HashMap();
        manager = null;
        proxyId = null;
        attached = false;
        pending = false;
        needToBeAllocated = false;
        updateMode = UpdateMode.IMMEDIATE;
        transaction = null;
        batchingUpdates = false;
        effects = new ArrayList();
        userInteractionEnabled = true;
        hidden = false;
        visible = true;
        opacity = 1;
        transform = null;
        background = null;
        includeInLayout = true;
        zindex = 0;
        markers = new HashMap();
        anchorPoint = new ArrayList<>();
        muted = false;
        observableUnits = null;
        radius = new ArrayList<>(Arrays.asList(0,0,0,0));
        hasRadius = false;
        cornerRadius = 0;
        clipRect = new Rect();
        blinded = false;
        shadow = null;
        shadowBounds = new Rect();
        shadowBitmaps = null;
        shadowCanvas = new Canvas();
        shadowPaint = new ShadowPaint(1, 3);
        shadowPaint.setDither(true);
        shadowPaint.setFilterBitmap(true);
        backgroundPaint = new ShadowPaint(1, 4);
        backgroundPaint.setDither(true);
        backgroundPaint.setFilterBitmap(true);
        colorEvaluator = new ArgbEvaluator();
        shader = null;
        rendererProperties = null;
        proxy = false;
        extraFlag = false;

        // generateViewId gives an id that no other generated id uses, so several units can live in
        // one hierarchy without clashing.
        setId(View.generateViewId());
        anchorPoint.add(0.5f);
        anchorPoint.add(0.5f);
        final Handler handler = new Handler();
        setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public Map getData() {
        return data;
    }

    /**
     * Also false while the view is fully transparent, so a view with alpha 0 ignores touches even
     * when interaction is enabled. The field is unboxed here, so it must be non-null.
     */
    public Boolean getUserInteraction() {
        return userInteractionEnabled && getAlpha() != 0.0f;
    }

    @Override
    public boolean getHidden() {
        return hidden;
    }

    public boolean getVisible() {
        return visible;
    }

    @Override
    public ResourceManager getManager() {
        return manager;
    }

    @Override
    public String getProxyId() {
        return proxyId;
    }

    /**
     * Before layout the width is 0, so the pivot comes from the anchor and the transform instead;
     * for example, anchor 0.5 with transform width 200 gives 100. Once the view is laid out, the
     * platform pivot is used.
     */
    @Override
    public float getPivotX() {
        if (getWidth() != 0) {
            return super.getPivotX();
        }

        return anchorPoint.get(0).floatValue() * getTransformWidth();
    }

    @Override
    public float getPivotY() {
        if (getHeight() != 0) {
            return super.getPivotY();
        }

        return anchorPoint.get(1).floatValue() * getTransformHeight();
    }

    /**
     * The runnable runs inline when the caller is already on the main thread and is posted to this
     * view's queue otherwise, so the view is changed only on the UI thread.
     */
    public void setUserInteraction(final Boolean userInteractionEnabled) {
        this.userInteractionEnabled = userInteractionEnabled;
        final ValueRunnable command = new ValueRunnable(this, 0, userInteractionEnabled);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            command.run();
        } else {
            post(command);
        }
    }

    public void setVisible(boolean visible) {
        // Repeating the current value is a no-op. It sets GONE without consulting hidden, but
        // shows the view only while hidden is false.
        if (this.visible == visible) {
            return;
        }

        setVisibility(visible && !hidden ? VISIBLE : GONE);
        this.visible = visible;
    }

    public void setMuted(Boolean muted) {
        this.muted = muted;
    }

    /**
     * The flag is always stored, but while visible is false the view stays GONE; only a later
     * setVisible(true) reads the flag.
     */
    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
        if (!visible) {
            return;
        }

        setVisibility(hidden ? GONE : VISIBLE);
    }

    /**
     * Values at or below 0.01 make the view GONE, not just transparent. Rising from that range
     * back above it restores VISIBLE unless the view is hidden; for example, 0.005 gives GONE,
     * then 0.4 gives VISIBLE with alpha 0.4. The stored opacity is updated last because the check
     * reads the previous value.
     */
    public void setOpacity(Number opacity) {
        if (opacity.floatValue() <= 0.01) {
            setVisibility(GONE);
        } else if (this.opacity.floatValue() <= 0.01 && !hidden) {
            setVisibility(VISIBLE);
        }

        setAlpha(opacity.floatValue());
        this.opacity = opacity;
    }

    @Override
    public void setProxy(Boolean proxy) {
        this.proxy = proxy;
    }

    public Map getTransform() {
        return transform;
    }

    /**
     * Returns 0 when no transform is set; otherwise it reads "top" as an int, dropping any
     * fraction.
     */
    public int getTransformTop() {
        if (transform != null && transform.size() > 0) {
            return ((Number) transform.get("top")).intValue();
        }

        return 0;
    }

    public int getTransformLeft() {
        if (transform != null && transform.size() > 0) {
            return ((Number) transform.get("left")).intValue();
        }

        return 0;
    }

    public int getTransformWidth() {
        return widthFromTransform(true);
    }

    public int getTransformHeight() {
        return heightFromTransform(true);
    }

    /**
     * Fixed at 1 here, which makes the (1 - scale) pivot correction in setTransform zero;
     * subclasses can override it because it is not final.
     */
    public float getTransformRatioX() {
        return 1.0f;
    }

    public float getTransformRatioY() {
        return 1.0f;
    }

    /**
     * A null or empty map only clears the stored transform and leaves position, size and rotation
     * as they were. Otherwise the layout size comes from the transform plus any shadow padding,
     * and the position from left and top, shifted by the shadow offset in setX and setY.
     */
    public void setTransform(Map transform) {
        if (transform == null || transform.size() == 0) {
            this.transform = null;
            return;
        }

        FrameLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Stored before the size getters run, because they read this field.
        this.transform = transform;

        lp.width = getTransformWidth();
        lp.height = getTransformHeight();

        // Adds the shadow bounds to the size and applies the params; for example, width 100 with
        // bounds from -10 to 10 becomes 120.
        applyShadowPadding(lp, shadowBounds);

        float scaleX = getTransformRatioX();
        float scaleY = getTransformRatioY();

        // With both ratios at 1 the correction term is 0, so x is just "left"; the overridden setX
        // then adds shadowBounds.left.
        setX(((Number) transform.get("left")).intValue() - ((1f - scaleX) * getPivotX()));
        setY(((Number) transform.get("top")).intValue() - ((1f - scaleY) * getPivotY()));
        setScaleX(scaleX);
        setScaleY(scaleY);

        // Rotation may arrive as a numeric string, which is parsed first; a missing key leaves the
        // current rotation untouched.
        Object rotate = transform.get("rotate");
        if (rotate instanceof String) {
            rotate = Float.valueOf((String) rotate);
        }

        if (rotate != null) {
            setRotation(((Number) rotate).floatValue());
        }
    }

    @Override
    public void setObservableUnits(Map observableUnits) {
        this.observableUnits = observableUnits;
    }

    public int widthFromTransform(Boolean scale) {
        if (transform == null || transform.size() <= 0) {
            return 0;
        }

        return ((Number) transform.get("width")).intValue();
    }

    public int heightFromTransform(Boolean scale) {
        if (transform == null || transform.size() <= 0) {
            return 0;
        }

        return ((Number) transform.get("height")).intValue();
    }

    /**
     * Turns a map with "red", "green", "blue" (0 to 255) and "alpha" (0 to 1, parsed from its
     * string form) into a packed colour. Alpha is scaled and truncated, so 0.5 gives 127. An empty
     * map gives 0, which is fully transparent black.
     */
    public static int toArgb(Map color) {
        if (color.size() == 0) {
            return 0;
        }

        float alpha = Float.valueOf(color.get("alpha").toString()) * 255.0f;

        return Color.argb(Float.valueOf(alpha).intValue(),
                ((Number) color.get("red")).intValue(),
                ((Number) color.get("green")).intValue(),
                ((Number) color.get("blue")).intValue());
    }

    /**
     * Returns a two-element list, an int[] of colours and a float[] of positions in entry order,
     * which is the form the gradient constructors take. Every entry needs "rgba" and "ratio".
     */
    public static ArrayList toGradientStops(ArrayList entries) {
        int[] colors = new int[entries.size()];
        float[] ratios = new float[entries.size()];

        for (int i = 0; i < entries.size(); i++) {
            Map entry = (Map) entries.get(i);

            colors[i] = toArgb((Map) entry.get("rgba"));
            ratios[i] = ((Number) entry.get("ratio")).floatValue();
        }

        return new ArrayList(Arrays.asList(colors, ratios));
    }

    /**
     * Clearing the cached shader makes createBackgroundShader rebuild it for the new map on the
     * next draw.
     */
    public void setBackground(Map background){
        shader = null;
        this.background = background;
    }

    public void setAnchorPoint(ArrayList<Number> anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    /**
     * Reuses the given path after a reset, or makes a new one. Each corner gets the same x and y
     * radius, spread into the eight-value array that Path.addRoundRect reads as top-left,
     * top-right, bottom-right, bottom-left pairs.
     */
    public static Path roundRectPath(Path into, RectF rect, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (into == null) {
            into = new Path();
        } else {
            into.reset();
        }

        into.addRoundRect(rect, new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft},
                Path.Direction.CW);
        return into;
    }

    /**
     * Any missing or wrongly typed level, such as no "solid" key or a "solid" or "rgba" value that
     * is not a map, gives transparent instead of failing.
     */
    public static int solidColor(Map bg) {
        if (bg == null || bg.isEmpty() || !bg.containsKey("solid") || !(bg.get("solid") instanceof Map) || !(((Map) bg.get("solid")).containsKey("rgba")) || !(((Map) bg.get("solid")).get("rgba") instanceof Map)) {
            return Color.TRANSPARENT;
        }

        return toArgb((Map) ((Map) bg.get("solid")).get("rgba"));

    }

    /**
     * True when each side is absent, empty or solid; a gradient on either side gives false.
     */
    public static boolean bothSolid(Map current, Map next) {
        return (current == null || current.isEmpty() || current.containsKey("solid")) &&
                (next == null || next.isEmpty() || next.containsKey("solid"));
    }

    /**
     * Rotates the four corners around the anchor point by the view's rotation and returns the
     * axis-aligned box that encloses them. The angle is negated to fit rotatePoint's convention,
     * so an unrotated view returns its own x, y, width and height.
     */
    public Rect getBoundingBox() {
        double rotation = -getRotation() * Math.PI / 180.0;
        float left = getX();
        float top = getY();
        float width = getCurrentWidth();
        float height = getCurrentHeight();
        Point center = new Point((int) (left + width * ((Number) anchorPoint.get(0)).doubleValue()), (int) (top + height * ((Number) anchorPoint.get(1)).doubleValue()));
        Point a = rotatePoint(new Point((int) left, (int) top), rotation, center);
        Point b = rotatePoint(new Point((int) (left + width), (int) top), rotation, center);
        Point c = rotatePoint(new Point((int) left, (int) (top + height)), rotation, center);
        Point d = rotatePoint(new Point((int) (left + width), (int) (top + height)), rotation, center);
        return new Rect(Math.min(Math.min(a.x, b.x), Math.min(c.x, d.x)),
                Math.min(Math.min(a.y, b.y), Math.min(c.y, d.y)),
                Math.max(Math.max(a.x, b.x), Math.max(c.x, d.x)),
                Math.max(Math.max(a.y, b.y), Math.max(c.y, d.y))
        );
    }

    /**
     * Rotates in screen coordinates, where y grows downward. For example, angle -π/2 turns (10, 0)
     * around the origin into (0, 10). Results are truncated to ints.
     */
    public static Point rotatePoint(Point point, double angle, Point around)
    {
        Point res = new Point();
        res.x = (int)(Math.cos(angle) * (point.x - around.x) + around.x + Math.sin(angle) * (point.y - around.y));
        res.y = (int)(around.y - Math.sin(angle) * (point.x - around.x) + Math.cos(angle) * (point.y - around.y));
        return res;
    }

    /**
     * Keeps the current bottom. The clip counts as empty, and is therefore ignored, until both its
     * width and height are positive.
     */
    public void setClipWidth(float clipWidth){
        clipRect.set(0, 0, (int) clipWidth, clipRect.bottom);
    }

    public void setClipHeight(float clipHeight){
        clipRect.set(0, 0, clipRect.right, (int) clipHeight);
    }

    /**
     * Only the first layout runs the onFirstLayout hook and then pendingLayoutAction. The flag is
     * cleared first, so a layout triggered from inside them does not run them again.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(firstLayoutPending) {
            firstLayoutPending = false;
            onFirstLayout();
            if(pendingLayoutAction != null) {
                pendingLayoutAction.run();
            }
        }
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    public void onFirstLayout() {
    }

    /**
     * Frees the pixel memory of each cached shadow bitmap and drops the list, so drawShadows
     * rebuilds them at their new size.
     */
    public final void recycleShadowBitmaps() {
        if(shadowBitmaps != null) {
            for(Object b: shadowBitmaps) {
                Bitmap bitmap = (Bitmap)b;
                bitmap.recycle();
            }
            shadowBitmaps = null;
        }
    }

    /**
     * A size change can make the shadow images stale, so they are thrown away before every layout
     * request.
     */
    @Override
    public final void requestLayout() {
        recycleShadowBitmaps();
        super.requestLayout();
    }

    /**
     * createScaleTransform divides by the current width and height, so it is used only once the
     * view has a size. Otherwise a LayoutRetry carrying the transform is posted to the UI thread
     * and null is returned, which callers must handle.
     */
    public RenderParams scaleWhenLaidOut(final Map transform) {
        if (isLaidOut() || getWidth() + getHeight() != 0) {
            return createScaleTransform(transform);
        }

        UiThread.post(new LayoutRetry(this, transform, 1));
        return null;
    }

    /**
     * Releases the transaction in NORMAL mode instead of completing it, then marks that nothing is
     * pending.
     */
    @Override
    public void onBeforeClear() {
        dispatchUpdate(false, UpdateMode.NORMAL);
        pending = false;
    }

    /**
     * Every call replaces the transaction with a new one and returns it; when updates are not
     * batched, scheduleUpdate completes it at once.
     */
    @Override
    public final ResourceResult requestUpdate(UpdateMode updateMode) {
        this.updateMode = updateMode;
        transaction = new ResourceResult();
        scheduleUpdate();

        return transaction;
    }

    /**
     * Asks the manager's script side to call 'notifyUnits' for this proxy id; the manager must be
     * a UnitManager.
     */
    public final void triggerUnitsNotification() {
        ((UnitManager) manager).evaluateScript("window.core.triggerFunction('" + proxyId + "', 'notifyUnits')", null);
    }

    @Override
    public void updateData(Map data, Map viewConstraints) {
        this.data = data;
    }

    @Override
    public void listenForAssets() { }

    /**
     * Walks the flat child id list. Each child the manager knows is updated recursively first, and
     * a view child is then removed from this view's content view. Ids the manager does not know
     * are skipped.
     */
    @Override
    public final void updateChildren(HashMap updatedMap) {
        if (data != null) {
            Object flatChildIds = data.get("flat_child_ids");
            if (flatChildIds instanceof ArrayList) {
                for (Object unitId : (ArrayList) flatChildIds) {
                    final WorldView proxy = ((UnitManager) manager).getUnit((String) unitId);

                    if (proxy != null) {
                        proxy.updateChildren(updatedMap);

                        if (proxy instanceof PSCUnitView) {
                            PSCUnitView child = (PSCUnitView) proxy;
                            getContentView().removeChildView(child);
                        }
                    }
                }
            }
        }
    }

    /**
     * While this returns true, drawShadows paints a rounded-rect shadow directly; a subclass that
     * returns false gets a shadow shaped from the rendered content through createShadowBitmap.
     */
    public Boolean useClipShadow() {
        return true;
    }

    public Boolean canReorderChildren() {
        return true;
    }

    /**
     * The container that gains and loses children; here it is this view, and subclasses can
     * override it.
     */
    public PSCUnitView getContentView() {
        return this;
    }

    /**
     * A child that already belongs to this view stays at its current index. Otherwise it is first
     * removed from its old parent, since a view can have only one parent, and then added at index,
     * where -1 appends.
     */
    public void moveChildTo(PSCUnitView child, int index) {
        ViewParent parentView = child.getParent();
        if (parentView == this) {
            return;
        }

        if (parentView instanceof ViewGroup) {
            ((ViewGroup) parentView).removeView(child);
        }

        addView(child, index);
    }

    /**
     * Draws the background and children into an offscreen bitmap, keeps only their alpha, clears
     * the bitmap and paints that mask back in the shadow colour. The mask is offset by the shadow
     * x/y and the shadow bounds, and blurred when blur is positive, so the shadow follows the
     * content's shape rather than its rectangle.
     */
    public Bitmap createShadowBitmap(final Map shadow, int width, int height) {
        int x = ((Number) shadow.get("x")).intValue();
        int y = ((Number) shadow.get("y")).intValue();
        int blur = ((Number) shadow.get("blur")).intValue();

        Bitmap sourceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = shadowCanvas;
        tempCanvas.setBitmap(sourceBitmap);
        drawBackground(tempCanvas);
        clipToShape(tempCanvas);
        super.dispatchDraw(tempCanvas);

        // extractAlpha makes a separate bitmap, so clearing the source afterwards leaves the mask
        // intact.
        Bitmap alphaMask = sourceBitmap.extractAlpha();
        tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        int color = shadowColor(shadow, false);
        ShadowPaint paint = shadowPaint;
        paint.setColor(color);

        if (blur > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blur * 1f, BlurMaskFilter.Blur.NORMAL));
        }

        tempCanvas.drawBitmap(alphaMask, x - shadowBounds.left, y - shadowBounds.top, paint);
        alphaMask.recycle();
        return sourceBitmap;
    }

    /**
     * Reads "color" as a packed RGB int and "alpha" as 0 to 1, defaulting to 1. With updateAlpha
     * set, alpha is forced to 255. For example, color 0x336699 with alpha 0.5 gives argb(127,
     * 0x33, 0x66, 0x99).
     */
    public static int shadowColor(Map shadow, boolean updateAlpha) {
        int color = ((Number) shadow.get("color")).intValue();
        double alpha = shadow.get("alpha") != null ? ((Number) shadow.get("alpha")).doubleValue() : 1.0;

        return Color.argb((int)(updateAlpha ? 255.0 : 255.0 * alpha),
                (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF
        );
    }

    /**
     * Names of the gestures that need the gesture detector; the map is built once and shared.
     */
    public static HashMap<String, Boolean> getGestureEvents() {
        if (gestureEventsCache == null) {
            gestureEventsCache = new HashMap<>();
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

    /**
     * Fills the rounded-rect outline of the whole drawing area, content plus shadow bounds, with
     * either the solid colour or the cached gradient shader. A gradient whose shader cannot be
     * built draws nothing.
     */
    public void drawBackground(Canvas canvas) {
        if (background != null) {
            if (background.containsKey("solid")) {
                backgroundPaint.setColor(solidColor(background));
                // The size spans the shadow padding as well; for example, content 100 wide with
                // bounds width 20 draws 120 wide.
                int width = getCurrentWidth() + shadowBounds.width();
                int height = getCurrentHeight() + shadowBounds.height();
                canvas.drawPath(roundRectPath(null, new RectF(0, 0, width, height), radius.get(0).floatValue(), radius.get(1).floatValue(), radius.get(2).floatValue(), radius.get(3).floatValue()), backgroundPaint);
            } else if (background.containsKey("linear") || background.containsKey("radial")) {

                int width = getCurrentWidth() + shadowBounds.width();
                int height = getCurrentHeight() + shadowBounds.height();

                final Shader shader = createBackgroundShader(background, width, height);
                if (shader != null) {
                    backgroundPaint.setShader(shader);
                    canvas.drawPath(roundRectPath(null, new RectF(0, 0, width, height), radius.get(0).floatValue(), radius.get(1).floatValue(), radius.get(2).floatValue(), radius.get(3).floatValue()), backgroundPaint);
                }
            }
        }
    }

    /**
     * The rectangular clip, when set, is applied before the rounded one, so both limit the drawing
     * that follows.
     */
    public void clipToShape(Canvas canvas){
        if(!clipRect.isEmpty()){
            canvas.clipRect(clipRect);
        }
        clipRoundRect(canvas);
    }

    public void clipRoundRect(Canvas canvas){
        if (hasRadius) {
            int width = getCurrentWidth() + shadowBounds.width();
            int height = getCurrentHeight() + shadowBounds.height();

            Path current = roundRectPath(null, new RectF(0, 0, width, height), radius.get(0).floatValue(), radius.get(1).floatValue(), radius.get(2).floatValue(), radius.get(3).floatValue());
            canvas.clipPath(current);
        }
    }

    /**
     * Content width: the clip width when a clip is set, otherwise the view width, minus the shadow
     * padding. For example, a view 120 wide with bounds width 20 gives 100.
     */
    public int getCurrentWidth(){
        return (clipRect.isEmpty() ? getWidth() : clipRect.width()) - shadowBounds.width();
    }

    public int getCurrentHeight(){
        return (clipRect.isEmpty() ? getHeight() : clipRect.height()) - shadowBounds.height();
    }

    /**
     * Returns the cached shader when there is one; otherwise it builds a linear or radial gradient
     * for the given size and caches it. A background with neither key leaves the cache null.
     */
    public final Shader createBackgroundShader(Map background, int width, int height) {

        if (shader != null || background == null) {
            return shader;
        }

        if (background.containsKey("linear")) {
            Map linear = (Map) background.get("linear");
            ArrayList stops = toGradientStops((ArrayList) linear.get("entries"));

            // The stored angle is shifted by 90 and then brought into [0, 360) before the
            // endpoints are computed.
            double angle = ((Number) linear.get("angle")).doubleValue() + 90.0;
            double w = (double) width;
            double h = (double) height;

            Map point;
            double x1;
            double y1;
            double x2;
            double y2;
            angle %= 360.0;
            if (angle < 0.0) {
                angle += 360.0;
            }

            // k is the secant and ka the tangent of the angle within its 45-degree sector;
            // together they place the endpoints on the edges of the box.
            double k = 1.0 / Math.cos(angle % 45.0 * 0.017453292519943295);
            double ka = k * Math.sin(angle % 45.0 * 0.017453292519943295);
            double xc;
            double yc;
            // Worked example: input angle 0 becomes 90, so ka is 0 and the third branch gives xc
            // 1, yc 0. The flip below makes xc -1, so the line runs from (0, h/2) to (w, h/2),
            // left to right. Input 90 becomes 180; the first branch gives xc 0, yc 1 with no flip,
            // so the line runs from (w/2, 0) to (w/2, h).
            if (angle % 180.0 < 45.0) {
                xc = ka;
                yc = 1.0;
            } else if (angle % 180.0 < 90.0) {
                xc = 1.0;
                yc = 1.0 - ka;
            } else if (angle % 180.0 < 135.0) {
                xc = 1.0;
                yc = -ka;
            } else if (angle % 180.0 < 180.0) {
                xc = 1.0 - ka;
                yc = -1.0;
            } else {
                xc = 0.0;
                yc = 0.0;
            }

            // Angles in the first half-turn point the opposite way, so both components are
            // flipped.
            if (angle < 180.0) {
                xc = -xc;
                yc = -yc;
            }

            // Maps the unit direction to pixels; the two endpoints mirror each other around the
            // centre (w/2, h/2).
            x1 = (1.0 + xc) / 2.0 * w;
            y1 = (1.0 - yc) / 2.0 * h;
            x2 = (1.0 - xc) / 2.0 * w;
            y2 = (1.0 + yc) / 2.0 * h;
            point = new HashMap();
            point.put("x1", x1);
            point.put("y1", y1);
            point.put("x2", x2);
            point.put("y2", y2);

            shader = new LinearGradient(((Number) point.get("x1")).floatValue(), ((Number) point.get("y1")).floatValue(), ((Number) point.get("x2")).floatValue(), ((Number) point.get("y2")).floatValue(), (int[]) stops.get(0), (float[]) stops.get(1), Shader.TileMode.CLAMP);
        } else if (background.containsKey("radial")) {
            Map radial = (Map) background.get("radial");
            ArrayList stops = toGradientStops((ArrayList) radial.get("entries"));

            // The centre is startX and startY taken as fractions of the size, and the radius is
            // half of "size" times the smaller side. For example, size 1 in a 200 by 100 area
            // gives radius 50.
            shader = new RadialGradient((float) (((Number) radial.get("startX")).doubleValue() * (double) width),
                    (float) ((Number) radial.get("startY")).doubleValue() * height,
                    (float) (((Number) radial.get("size")).doubleValue() / 2.0) * Math.min(width, height),
                    (int[]) stops.get(0), (float[]) stops.get(1),
                    Shader.TileMode.CLAMP);
        }

        return shader;
    }

    /**
     * Draws each shadow entry from a per-index bitmap cache. A bitmap is made only when the cache
     * is new, lacks that index, or holds a recycled bitmap. Nothing is drawn when the size is zero
     * or the shadow list is empty.
     */
    public void drawShadows(Canvas canvas) {
        int width = getCurrentWidth() + shadowBounds.width();
        int height = getCurrentHeight() + shadowBounds.height();

        if (width == 0 || height == 0) {
            return;
        }

        if (shadow == null || shadow.size() <= 0) {
            return;
        }

        boolean createNew = false;
        if (shadowBitmaps == null) {
            createNew = true;
        }
        if (shadowBitmaps == null)  {
            shadowBitmaps = new ArrayList();
        }

        for (int i = 0; i < shadow.size(); i++) {
            Map sd = (Map) shadow.get(i);
            Bitmap shadowBitmap = shadowBitmaps.size() > i ? (Bitmap) shadowBitmaps.get(i) : null;
            ShadowPaint current = shadowPaint;

            if (createNew || shadowBitmap == null || shadowBitmap.isRecycled()) {

                if (useClipShadow()) {
                    int x = ((Number) sd.get("x")).intValue();
                    int y = ((Number) sd.get("y")).intValue();
                    int blur = ((Number) sd.get("blur")).intValue();
                    int spread = ((Number) sd.get("spread")).intValue();

                    shadowBitmap = Bitmap.createBitmap(width + shadowBounds.width(),
                            height + shadowBounds.height(), Bitmap.Config.ARGB_8888);

                    Canvas shadowCanvas = this.shadowCanvas;
                    shadowCanvas.setBitmap(shadowBitmap);

                    current.setColor(shadowColor(sd, false));
                    if (blur > 0) {
                        current.setMaskFilter(new BlurMaskFilter(blur * 1f, BlurMaskFilter.Blur.NORMAL));
                    }

                    // Origin of the shadow rect: the shadow offset is moved into bitmap space by
                    // the shadow bounds and pulled out by spread, and spread is then added on both
                    // sides. For example, x 4 with bounds left -10 and spread 2 gives 12 and a
                    // rect 4 px wider than the content.
                    float shadowX = x - shadowBounds.left - spread;
                    float shadowY = y - shadowBounds.top - spread;
                    float topLeft = radius.get(0).floatValue();
                    float topRight = radius.get(1).floatValue();
                    float bottomRight = radius.get(2).floatValue();
                    float bottomLeft = radius.get(3).floatValue();

                    shadowCanvas.save();
                    // DIFFERENCE clipping removes the content's own rounded rect, placed at the
                    // shadow offset, so the shadow is painted only outside the shape.
                    shadowCanvas.clipPath(roundRectPath(null,
                            new RectF(Math.abs(shadowBounds.left),
                                    Math.abs(shadowBounds.top),
                                    width + Math.abs(shadowBounds.left),
                                    height + Math.abs(shadowBounds.top)),
                            topLeft, topRight, bottomRight, bottomLeft), Region.Op.DIFFERENCE);
                    shadowCanvas.drawPath(roundRectPath(null,
                            new RectF(shadowX, shadowY,
                                    width + shadowX + spread * 2,
                                    height + shadowY + spread * 2),
                            topLeft, topRight, bottomRight, bottomLeft), current);

                    shadowCanvas.restore();
                } else {
                    shadowBitmap = createShadowBitmap(sd, width, height);
                }

                // Replaces a stale entry in place, so the indices keep matching the shadow list.
                if (shadowBitmaps.size() > i) {
                    shadowBitmaps.set(i, shadowBitmap);
                } else {
                    shadowBitmaps.add(shadowBitmap);
                }
            }

            if (shadowBitmap != null) {

                // An opaque paint colour leaves the transparency to the bitmap's own alpha when it
                // is drawn.
                current.setColor(shadowColor(sd, true));
                if (!shadowBitmap.isRecycled()) {
                    canvas.drawBitmap(shadowBitmap, 0, 0, current);
                }
            }
        }
    }

    /**
     * Builds one animation from the current position, scale and rotation to the target. The target
     * scale is the target size over the current size; for example, width 200 on a view 100 wide
     * gives 2. A missing width or height keeps the current scale, and a missing rotate keeps the
     * current rotation.
     */
    public final RenderParams createScaleTransform(final Map transform) {
        float scaleXFrom = getScaleX();
        Object width = transform.get("width");
        float scaleXTo = width != null ? ((Number) width).floatValue() / (getWidth() - 0.0f) : scaleXFrom;

        float scaleYFrom = getScaleY();
        Object height = transform.get("height");
        float scaleYTo = height != null ? ((Number) height).floatValue() / (getHeight() - 0.0f) : scaleYFrom;

        // getX includes the shadow offset that setX added, so it is taken away before comparing
        // with the transform's left.
        float x = getX() - this.shadowBounds.left;
        float xFrom = f0_2.b(1.0f, scaleXFrom, getPivotX(), x);
        float xTo = ((Number) transform.get("left")).floatValue();
        float y = getY() - this.shadowBounds.top;
        float yFrom = f0_2.b(1.0f, scaleYFrom, getPivotY(), y);
        float yTo = ((Number) transform.get("top")).floatValue();

        float rotationFrom = getRotation();
        Object rotationTo1 = transform.get("rotate");
        if (rotationTo1 instanceof String) {
            rotationTo1 = Float.valueOf((String) rotationTo1);
        }

        float rotationTo = rotationTo1 != null ? ((Number) rotationTo1).floatValue() : rotationFrom;

        final boolean shouldAnimateShadows = !effects.contains("shadows");
        RenderParams transformActions = new RenderParams(this, "getScaleAnimateTransform");
        transformActions.useLayer = true;
        transformActions.animations.add(new ScaleAnimation(this, xFrom, xTo, yFrom, yTo,
                        scaleXFrom, scaleXTo, scaleYFrom, scaleYTo, rotationFrom, rotationTo,
                        shouldAnimateShadows));

        // A ValueRunnable carrying this transform runs after the animation.
        transformActions.postActions.add(new ValueRunnable(this, 1, transform));
        return transformActions;
    }

    /**
     * Order matters. Shadows are drawn first and unclipped; then the canvas is shifted past the
     * shadow padding, so the background, clip and children all draw at the content origin. The
     * shift grows by (1 - scale) to stay aligned when scaled; at scale 1 it is just |left|, |top|.
     */
    @Override
    public void dispatchDraw(Canvas mainCanvas) {

        final boolean hasShadowBounds = hasShadowBounds();

        if (hasShadowBounds) {
            drawShadows(mainCanvas);
            mainCanvas.translate(Math.abs(shadowBounds.left) + Math.abs(shadowBounds.left) * (1 - getScaleX()), Math.abs(shadowBounds.top) + Math.abs(shadowBounds.top) * (1 - getScaleY()));
        }

        drawBackground(mainCanvas);
        clipToShape(mainCanvas);
        super.dispatchDraw(mainCanvas);
    }

    /**
     * True only when the transform is non-empty and both its width and height fit within
     * ActivityProvider.getMaxViewSize().
     */
    public final boolean needsLayer() {
        if (transform != null && transform.size() != 0) {
            return getTransformWidth() <= ActivityProvider.getMaxViewSize() && getTransformHeight() <= ActivityProvider.getMaxViewSize();
        }

        return false;
    }

    @Override
    public final boolean hasOverlappingRendering() {
        return needsLayer();
    }

    /**
     * Uses the same 0.01 cut-off as setOpacity. A fade down to or below it queues a UnitRunnable
     * after the animation; a fade up from it while not hidden queues one before the animation. The
     * final alpha is also set after the animation.
     */
    public RenderParams createOpacityTransform(final Number opacity) {
        final float fromAlpha = getAlpha();
        final float toAlpha = opacity.floatValue();
        final boolean becomesInvisible = opacity.floatValue() <= 0.01;
        final boolean becomesVisible = !becomesInvisible && this.opacity.floatValue() <= 0.01 && !hidden;
        RenderParams transformActions = new RenderParams(this, "animateOpacity");
        transformActions.useLayer = true;
        if (becomesInvisible) {
            transformActions.postActions.add(new UnitRunnable(this, 1));
        } else if (becomesVisible) {
            transformActions.preActions.add(new UnitRunnable(this, 2));
        }

        transformActions.postActions.add(new OpacitySetter(this, toAlpha, 0));
        transformActions.animations.add(new OpacityAnimation(this, fromAlpha, toAlpha, 0));
        return transformActions;
    }

    /**
     * An empty list becomes four copies of cornerRadius; the current radius list is the start
     * value.
     */
    public final RenderParams createCornerRadiusTransform(final ArrayList radius) {
        ArrayList radius1;
        if (radius != null && radius.size() == 0) {
            radius1 = new ArrayList(Arrays.asList(cornerRadius, cornerRadius, cornerRadius, cornerRadius));
        } else {
            radius1 = radius;
        }

        ArrayList radiusFrom = this.radius;
        RenderParams transformActions = new RenderParams(this, "animateCornerRadius");
        transformActions.animations.add(new CornerRadiusAnimation(this, radiusFrom, radius1, 1));
        return transformActions;
    }

    /**
     * Animates position, size and rotation toward the clip map. The starting size includes the
     * shadow padding, so resized adds that padding to the target sizes before comparing.
     * ClipRectSetup actions, built with the layout params captured here, run before and after the
     * animation.
     */
    public final RenderParams createClipRectTransform(final Map clipRect) {
        float matrixXFrom = getX() - shadowBounds.left;
        float matrixXTo = ((Number) clipRect.get("left")).floatValue();

        float matrixYFrom = getY() - shadowBounds.top;
        float matrixYTo = ((Number) clipRect.get("top")).floatValue();

        float w = getCurrentWidth() + shadowBounds.width();
        Object widthTo1 = clipRect.get("width");
        float matrixWidthFrom = w;
        float matrixWidthTo = widthTo1 != null ? ((Number) widthTo1).floatValue() : matrixWidthFrom;

        float h = getCurrentHeight() + shadowBounds.height();
        Object heightTo1 = clipRect.get("height");
        float matrixHeightFrom = h;
        float matrixHeightTo = heightTo1 != null ? ((Number) heightTo1).floatValue() : matrixHeightFrom;

        float rotationFrom = getRotation();
        Object rotationTo1 = clipRect.get("rotate");

        if (rotationTo1 instanceof String) {
            rotationTo1 = Float.valueOf((String) rotationTo1);
        }

        float rotationTo = rotationTo1 != null ? ((Number) rotationTo1).floatValue() : rotationFrom;

        final boolean shouldAnimateShadows = !effects.contains("shadows");
        RenderParams transformActions = new RenderParams(this, "getClipRectAnimateTransform");
        transformActions.useLayer = true;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        transformActions.preActions.add(new ClipRectSetup(this, widthTo1,
                layoutParams, clipRect, heightTo1,
                this));
        transformActions.postActions.add(new ClipRectSetup(this, widthTo1,
                layoutParams, heightTo1, this,
                clipRect));
        Boolean resized = matrixWidthFrom != matrixWidthTo + shadowBounds.width()
                || matrixHeightFrom != matrixHeightTo + shadowBounds.height();
        transformActions.animations.add(new ClipRectAnimation(this,
                matrixXFrom, matrixXTo, matrixYFrom, matrixYTo, rotationFrom, rotationTo,
                matrixWidthFrom, matrixWidthTo, matrixHeightFrom, matrixHeightTo,
                shouldAnimateShadows, resized));
        return transformActions;
    }

    /**
     * Does nothing without an active transaction. When immediate is true the transaction is
     * completed; otherwise it is released, and in IMMEDIATE mode a UnitRunnable is also posted to
     * this view's queue.
     */
    public final void dispatchUpdate(boolean immediate, UpdateMode updateMode) {
        if (transaction != null && transaction.isActive()) {
            if (immediate) {
                transaction.complete(updateMode);
            } else {
                transaction.release(updateMode);
                if (updateMode == UpdateMode.IMMEDIATE) {
                    post(new UnitRunnable(this, 4));
                }
            }
        }
    }

    /**
     * Looks up the first entry of "parent_ids" through the manager; returns null when the list is
     * absent or its first entry is not a string.
     */
    public WorldView getWorldView() {
        Object parents = data.get("parent_ids");
        if (parents != null && parents instanceof ArrayList) {
            Object directParent = ((ArrayList) parents).get(0);
            if (directParent != null && directParent instanceof String) {
                return ((UnitManager) manager).getUnit((String) directParent);
            }
        }

        return null;
    }

    /**
     * pending is set even while batching, so attach does not schedule a second update before the
     * batch is sent.
     */
    @Override
    public void scheduleUpdate() {
        pending = true;
        if (!this.batchingUpdates) {
            this.dispatchUpdate(true, this.updateMode);
        }
    }

    @Override
    public void app_onMainEventsPaused() { }

    @Override
    public final boolean isPending() {
        return pending;
    }

    /**
     * A missing "renderer" key counts as false.
     */
    @Override
    public final Boolean isRenderer() {
        return data != null && data.containsKey("renderer") && (Boolean) data.get("renderer");
    }

    public int getZindex() {
        return zindex;
    }

    /**
     * A unit marked for allocation gets its deferred update when it is attached, unless one is
     * already pending. The flag is cleared, so later attaches do not repeat the update.
     */
    @Override
    public void attach(Map scenario) {
        attached = true;
        if (this.needToBeAllocated && !pending) {
            this.needToBeAllocated = false;
            scheduleUpdate();
        }
    }

    @Override
    public void detach() {
        attached = false;
    }

    public void removeChildView(PSCUnitView child) {
        removeView(child);
    }


    /**
     * Stores the identity, data and manager, and reads an optional "shadowBounds" list of four
     * numbers as left, top, right, bottom. Any other shape leaves the bounds empty, so no shadow
     * padding applies.
     */
    @Override
    public ResourceResult initialize(final ResourceManager manager, String proxyId, final Map data) {
        this.proxyId = proxyId;
        this.data = data;
        this.manager = manager;

        if (data != null) {
            Object shadowBounds = data.get("shadowBounds");
            if (shadowBounds != null && shadowBounds instanceof ArrayList && ((ArrayList) shadowBounds).size() == 4) {
                ArrayList bounds = (ArrayList) shadowBounds;
                int left = ((Number)bounds.get(0)).intValue();
                int top = ((Number)bounds.get(1)).intValue();
                int right = ((Number)bounds.get(2)).intValue();
                int bottom = ((Number)bounds.get(3)).intValue();
                this.shadowBounds.set(left, top, right, bottom);
            }

            final Boolean isAnimatedShadow = (Boolean) data.get("isAnimatedShadow");
        }

        ResourceResult transaction = null;
        return transaction;
    }

    @Override
    public final void setEffects(final ArrayList effects) {
        this.effects = effects;
    }

    public Rect getShadowBounds() {
        return shadowBounds;
    }

    @Override
    public void app_onMainEventsResumed() {}

    public void setShadow(ArrayList<Map<String, Object>> shadow) {
        this.shadow = shadow;
    }

    public void setDefaultLayerType(int defaultLayerType) {
        this.defaultLayerType = defaultLayerType;
    }

    /**
     * Returns true only when it switches the layer type to hardware; a hardware layer that already
     * exists, or no need for one, gives false.
     */
    public final boolean enableHardwareLayer() {
        if (getLayerType() != View.LAYER_TYPE_HARDWARE) {
            if (needsLayer()) {
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
                return true;
            }
        }

        return false;
    }

    /**
     * A non-empty map is merged in, keeping earlier markers and storing each entry's "data" value;
     * null or empty replaces all markers with an empty map.
     */
    public void setMarkers(Map<String, Object> markers) {
        if (markers != null && markers.size() > 0) {
            for (String markerName: markers.keySet()) {
                this.markers.put(markerName, ((Map) markers.get(markerName)).get("data"));
            }
        } else {
            this.markers = new HashMap();
        }
    }

    /**
     * Both overloads store the uniform radius and spread it to all four corners through setRadius.
     */
    public void setCornerRadius(Integer cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.setRadius(new ArrayList<Number>(Arrays.asList(cornerRadius, cornerRadius, cornerRadius, cornerRadius)));
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.setRadius(new ArrayList<Number>(Arrays.asList(cornerRadius, cornerRadius, cornerRadius, cornerRadius)));
    }

    public boolean getIncludeInLayout() {
        return this.includeInLayout;
    }

    public void setIncludeInLayout(boolean includeInLayout) {
        this.includeInLayout = includeInLayout;
    }

    /**
     * An empty list means "use cornerRadius on every corner". hasRadius is false for null or for
     * all four corners at zero, while [0, 0, 8, 8] still turns clipping on. invalidate redraws
     * with the new shape.
     */
    public void setRadius(ArrayList<Number> radius) {
        if (radius != null && radius.size() == 0) {
            radius = new ArrayList<>(Arrays.asList(cornerRadius, cornerRadius, cornerRadius, cornerRadius));
        }

        this.radius = radius;
        this.hasRadius = radius != null && radius.size() > 0 && !(radius.get(0).floatValue() == 0.0f && radius.get(1).floatValue() == 0.0f && radius.get(2).floatValue() == 0.0f && radius.get(3).floatValue() == 0.0f);

        this.invalidate();
    }

    /**
     * Adds the width and height of the shadow bounds only when bounds are set, then applies the
     * params through the superclass setter.
     */
    public final void applyShadowPadding(ViewGroup.LayoutParams lp, Rect extraPadding){
        if (extraPadding != null && hasShadowBounds()) {
            lp.width = lp.width + extraPadding.width();
            lp.height = lp.height + extraPadding.height();
        }

        super.setLayoutParams(lp);
    }

    public final Boolean hasShadowBounds(){
        return !shadowBounds.isEmpty();
    }

    public int getDefaultLayerType() {
        return defaultLayerType;
    }

    /**
     * Every position set, whether from transforms or animations, is shifted by the shadow offset,
     * so the content (drawn |left| further in by dispatchDraw) stays at the requested x. For
     * example, left -10 with x 50 puts the view at 40.
     */
    @Override
    public void setX(float x) {
        if (hasShadowBounds()) {
            x = x + shadowBounds.left;
        }
        super.setX(x);
    }

    @Override
    public void setY(float y) {
        if (hasShadowBounds()) {
            y = y + shadowBounds.top;
        }
        super.setY(y);
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        if (gestureListeners.containsKey("doubletap")) {
            final GestureListener listener = (GestureListener) gestureListeners.get("doubletap");
            listener.onGesture(buildGestureEvent("doubletap", motionEvent));
            return true;
        }
        return false;
    }

    /**
     * GestureDetector reports the later events of a gesture only when onDown returns true, so this
     * is true whenever a detector exists.
     */
    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return gestureDetector != null;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) { }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    /**
     * The down and up event times are added together as a key; a pair matching the last fling is a
     * repeat and is ignored. Directions are checked in the order right, left, down, up, and the
     * first one that matches and has a listener fires. So a diagonal fling to the right and up,
     * with only a swipeup listener, still reports swipeup.
     */
    @Override
    public boolean onFling(MotionEvent motionEventDown, MotionEvent motionEvent, float v, float v1) {
        if (motionEventDown == null || motionEvent == null) {
            return false;
        }

        long timeStamp = motionEventDown.getEventTime() + motionEvent.getEventTime();
        if (timeStamp == lastFlingTime) {
            return false;
        }
        lastFlingTime = timeStamp;

        if (motionEventDown.getX() < motionEvent.getX() && gestureListeners.containsKey("swiperight")) {
            ((GestureListener) gestureListeners.get("swiperight")).onGesture(buildGestureEvent("swiperight", motionEvent));
            return true;
        }

        if (motionEventDown.getX() > motionEvent.getX() && gestureListeners.containsKey("swipeleft")) {
            ((GestureListener) gestureListeners.get("swipeleft")).onGesture(buildGestureEvent("swipeleft", motionEvent));
            return true;
        }

        if (motionEventDown.getY() < motionEvent.getY() && gestureListeners.containsKey("swipedown")) {
            ((GestureListener) gestureListeners.get("swipedown")).onGesture(buildGestureEvent("swipedown", motionEvent));
            return true;
        }

        if (motionEventDown.getY() > motionEvent.getY() && gestureListeners.containsKey("swipeup")) {
            ((GestureListener) gestureListeners.get("swipeup")).onGesture(buildGestureEvent("swipeup", motionEvent));
            return true;
        }

        return false;
    }

    /**
     * Without a doubletap listener, a tap fires when the finger lifts. With one,
     * onSingleTapConfirmed fires it instead, once the double-tap window has passed.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if (gestureListeners.containsKey("tap") && !gestureListeners.containsKey("doubletap")) {
            ((GestureListener) gestureListeners.get("tap")).onGesture(buildGestureEvent("tap", motionEvent));
            return true;
        }

        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (gestureListeners.containsKey("tap") && gestureListeners.containsKey("doubletap")) {
            ((GestureListener) gestureListeners.get("tap")).onGesture(buildGestureEvent("tap", motionEvent));
            return true;
        }

        return false;
    }

    @Override
    public void clear() {
        onBeforeClear();
    }

    @Override
    public void app_onFinishActivity(int n, final int n2, final Intent intent) {
    }

    /**
     * The detector is created lazily on the first recognised gesture name and set up for double
     * taps; every name is stored as a listener.
     */
    @Override
    public void addGestureListener(String eventName, GestureListener listener) {
        HashMap gestures = getGestureEvents();
        if (gestures.containsKey(eventName) && gestureDetector == null) {
            this.gestureDetector = new GestureHelper(this.getContext(), this);
            ((GestureDetector) this.gestureDetector.detector).setOnDoubleTapListener(this);
        }

        gestureListeners.put(eventName, listener);
    }

    @Override
    public boolean acceptsChild(WorldView childView) {
        return true;
    }

    @Override
    public void setNeedToBeAllocated(boolean allocated) {
        this.needToBeAllocated = allocated;
    }

    /**
     * Drops the detector only when no recognised gesture name is left among the listeners.
     */
    @Override
    public void removeGestureListener(String eventName) {
        HashMap gestures = getGestureEvents();
        gestureListeners.remove(eventName);

        for (Object eventFound : gestureListeners.keySet()) {
            if (gestures.containsKey(eventFound)) {
                return;
            }
        }

        // no gesture listener left, the detector is no longer needed
        gestureDetector = null;
    }

    public boolean getNeedToBeAllocated() {
        return this.needToBeAllocated;
    }

    /**
     * Appends a property/value pair; the list is created on first use.
     */
    @Override
    public final void addRendererProperty(Object value, String property) {
        if (rendererProperties == null) {
            rendererProperties = new ArrayList();
        }

        HashMap subMap = new HashMap();
        subMap.put("property", property);
        subMap.put("value", value);
        rendererProperties.add(subMap);
    }

    @Override
    public ArrayList<HashMap<String, Object>> getRendererProperties() {
        return rendererProperties;
    }

    /**
     * Walks the flat child id list depth first. Each child the manager knows is marked as a proxy
     * and laid out recursively, then a view child is moved into the content view at a position
     * chosen by z-index.
     */
    @Override
    public final void layoutChildren(final HashMap map) {
        if (data != null) {
            final Object childIds = data.get("flat_child_ids");
            if (childIds instanceof ArrayList) {
                for (final Object childId : (ArrayList)childIds) {
                    final WorldView childView = ((UnitManager) manager).getUnit((String)childId);
                    if (childView != null) {
                        childView.setProxy(true);
                        childView.layoutChildren(map);
                        if (childView instanceof PSCUnitView) {
                            PSCUnitView pscView = (PSCUnitView)childView;
                            int mainZindex = 0;
                            // If the map names a replacement for this child id, the child takes
                            // that unit's z-index; otherwise it gets 0.
                            if (map.containsKey(childId)) {
                                WorldView replaceView = ((UnitManager)this.manager).getUnit((String)map.get(childId));
                                if (replaceView instanceof PSCUnitView) {
                                    mainZindex = ((PSCUnitView)replaceView).getZindex();
                                }
                            }

                            // insert before the first child with a higher z-index, or at the end
                            int insertAt = -1;
                            // For example, siblings with z-indexes 0, 2 and 5 and a mainZindex of
                            // 3 give insertAt 2. When reordering is off, the child keeps its own
                            // z-index and insertAt stays -1.
                            if (canReorderChildren()) {
                                pscView.zindex = mainZindex;
                                for (int i = 0, count = getChildCount(); i < count; ++i) {
                                    final View other = getChildAt(i);
                                    if (other instanceof PSCUnitView && ((PSCUnitView)other).getZindex() > mainZindex) {
                                        insertAt = i;
                                        break;
                                    }
                                }
                            }

                            Logging.logger();
                            pscView.toString();
                            getContentView().moveChildTo(pscView, insertAt);
                        }

                    }
                }
            }
        }
    }

    /**
     * Hit-tests against the content area only. With shadow bounds that is the view minus its
     * padding, starting at (-left, -top); without them it is the clip rect if one is set,
     * otherwise everywhere. For example, bounds from -10 to 10 on a 120 by 120 view accept 10 to
     * 110. A miss, no detector, or disabled interaction returns false, so the touch goes to the
     * views beneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean withinBounds = false;
        if (shadowBounds.isEmpty()) {
            if (clipRect.isEmpty()) {
                withinBounds = true;
            } else {
                withinBounds = clipRect.contains((int)motionEvent.getX(), (int)motionEvent.getY());
            }
        } else {
            withinBounds = new Rect(-shadowBounds.left, -shadowBounds.top,
                    getWidth() - shadowBounds.width() + -shadowBounds.left,
                    getHeight() - shadowBounds.height() + -shadowBounds.top
            ).contains((int)motionEvent.getX(), (int)motionEvent.getY());
        }

        if (!withinBounds || gestureDetector == null) {
            return false;
        }

        if (!this.getUserInteraction()) {
            return false;
        }

        // touchdown and touchup fire here directly, apart from the detector.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (gestureListeners.containsKey("touchdown")) {
                    final GestureListener listener = (GestureListener) gestureListeners.get("touchdown");
                    listener.onGesture(buildGestureEvent("touchdown", motionEvent));
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                horizontalSwipe = false;
                verticalSwipe = false;
                break;

            case MotionEvent.ACTION_UP:
                if (gestureListeners.containsKey("touchup")) {
                    final GestureListener listener = (GestureListener) gestureListeners.get("touchup");
                    listener.onGesture(buildGestureEvent("touchup", motionEvent));
                }
                horizontalSwipe = false;
                verticalSwipe = false;
                break;
        }

        boolean hasSwipeRight = gestureListeners.containsKey("swiperight");
        boolean hasSwipeLeft = gestureListeners.containsKey("swipeleft");
        // A move that is mostly sideways since touch-down (|dx| > |dy|) marks a horizontal swipe;
        // any other non-down action clears the mark.
        if (hasSwipeRight || hasSwipeLeft) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = motionEvent.getX();
                touchDownY = motionEvent.getY();
                horizontalSwipe = false;
            } else {
                horizontalSwipe = motionEvent.getAction() == MotionEvent.ACTION_MOVE && Math.abs(motionEvent.getX() - touchDownX) > Math.abs(motionEvent.getY() - touchDownY);
            }
        }

        if (gestureListeners.containsKey("swipeup") || gestureListeners.containsKey("swipedown")) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = motionEvent.getX();
                touchDownY = motionEvent.getY();
                verticalSwipe = false;
            } else {
                verticalSwipe = motionEvent.getAction() == MotionEvent.ACTION_MOVE && Math.abs(motionEvent.getY() - touchDownY) > Math.abs(motionEvent.getX() - touchDownX);
            }
        }

        // Once a swipe direction is seen, the parent is told not to intercept, so a scrolling
        // container does not take over the gesture.
        if (horizontalSwipe || verticalSwipe) {
            getParent().requestDisallowInterceptTouchEvent(horizontalSwipe || verticalSwipe);
        }

        // The detector gets the event last, and its answer decides whether this view consumes the
        // touch.
        if (((GestureDetector) gestureDetector.detector).onTouchEvent(motionEvent)) {
            return true;
        }

        return false;
    }

    /**
     * Window coordinates are the raw screen coordinates minus the "projectMetrics" left and top (0
     * when absent). Component coordinates are relative to the parent's visible rect on screen.
     * Missing width and height default to 0 and ratio to 1.
     */
    public final GestureEvents buildGestureEvent(String name, MotionEvent event) {
        HashMap gesture = new HashMap();
        Map screenMetrics = (Map) t_2.C().A().d.get("projectMetrics");
        Number top = screenMetrics.containsKey("top") ? (Number) screenMetrics.get("top") : 0;
        Number left = screenMetrics.containsKey("left") ? (Number) screenMetrics.get("left") : 0;
        Number screenWidth = screenMetrics.containsKey("width") ? (Number) screenMetrics.get("width") : 0;
        Number screenHeight = screenMetrics.containsKey("height") ? (Number) screenMetrics.get("height") : 0;
        Number ratio = screenMetrics.containsKey("ratio") ? (Number) screenMetrics.get("ratio") : 1;

        View mainView = (View) getParent();
        Rect componentRect = new Rect();
        mainView.getGlobalVisibleRect(componentRect);

        float windowX = event.getRawX() - left.floatValue();
        float windowY = event.getRawY() - top.floatValue();
        float componentX = event.getRawX() - componentRect.left;
        float componentY = event.getRawY() - componentRect.top;

        gesture.put("gesture", new GestureEvent(name, componentX, ratio, componentY, componentRect, windowX, windowY, screenWidth, screenHeight));

        GestureEvents events = new GestureEvents();
        events.add(gesture);
        return events;
    }

    public void setBlinded(boolean blinded) {
        this.blinded = blinded;
    }
}
