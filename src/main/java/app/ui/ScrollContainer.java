/*
 * Embeds a content view in optional horizontal and vertical scrollers, keeps its own copy of the
 * offset in scrollX and scrollY, and from that offset loads or unloads child widgets, fires MARKER
 * script events, snaps and animates scrolling, and reports scroll percentages to a syncable. run()
 * restores the offset for a componentId from the static scrollOffsetCache and sizes the content,
 * and clear() writes the current offset back into that cache. Scroller callbacks enter through
 * setOffsetForLayout, which fires markers along the path moved, updates child visibility and then
 * calls canApply to push axis percentages. setValue goes the other way, turning a percentage or
 * marker position into an offset. animateScrollTo and findSnapTarget share the snappedX and
 * snappedY flags.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import app.animation.AnimatedProperty;
import app.animation.AnimationController;
import app.notify.DeviceUtils;
import app.result.ResultChain;
import app.ui.promise.ResultCollector;
import app.ui.promise.ResultMapper;
import inject.ResultSource;
import app.ui.promise.ResultSubscriber;
import comparators.SortComparator;
import app.support.DelayedTask;
import app.element.UpdateMode;
import app.ui.widget.Widget;
import com.dratazo.sdk.core.ui.manager.DispatchCallback;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.PSCV8ObjectArray;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import registry.ComponentRegistry;
import scrollview.ObservableHorizontalScrollView;
import scrollview.ObservableScrollView;
import scrollview.ScrollSyncable;

public class ScrollContainer extends StackSelectorView implements ScrollSyncable {

    /**
     * Null unless assigned elsewhere; with it null the x axis is skipped by buildOffsetAnimation,
     * snapping reads 0 for x and setValue never smooth-scrolls horizontally.
     */
    public ObservableHorizontalScrollView horizontalScroller = null;
    public ObservableScrollView verticalScroller = null;
    /**
     * Static, so it is shared by every instance: componentId maps to a two-element [x, y] list
     * that run() seeds with [0, 0] or reads back, and clear() overwrites with the current offset.
     */
    public static HashMap scrollOffsetCache = new HashMap();
    public ConstrainedMapView content = null;
    /**
     * Either [width, height] as Numbers or null/empty; null or empty means no content bound in
     * computeViewportRect and disables the axis work in setValue and canApply.
     */
    public ArrayList contentSize = null;
    /**
     * Built by setMarkers as entries of the form [id, [x, y]]; xMarkers, markers and yMarkers hold
     * the same entries in three separately sorted orders, and the fire loops rely on that order to
     * walk markers in the direction of travel.
     */
    public ArrayList xMarkers;
    public ArrayList markers;
    public ArrayList yMarkers;

    /**
     * Id of the marker fired last; it stops the same marker firing again while the offset sits
     * exactly on that marker, and resetState and resetMarkerState set it back to null.
     */
    public String lastMarkerId = null;
    public boolean interactive = true;
    /**
     * Offset in pixels as this class tracks it, which can differ from the scrollers' own
     * positions; setOffsetForLayout updates one axis per callback and setDefaultContentOffset
     * updates both only outside a sync.
     */
    public int scrollX = 0;
    public int scrollY = 0;
    public ChildrenLayoutView worldView = null;

    /**
     * Multiplier for the area used in visibility checks: 4 on devices DeviceUtils reports as high
     * end, 1 otherwise, and always treated as 1 while isPagingEnabled() is true.
     */
    public int markerScale = 1;
    /**
     * Set by findSnapTarget when it found a snap position on that axis, and by updateData when the
     * marker at the current offset also appears in the snap lists; animateScrollTo reads them
     * before recomputing.
     */
    public boolean snappedX = false;
    public boolean snappedY = false;
    /**
     * Keys "x" and "y", each a list of entries [id, {"data": [x, y], "duration": seconds}]; while
     * this is null animateScrollTo does nothing and returns true.
     */
    public Map snapMarkers = null;
    /**
     * While true, setOffsetForLayout passes showMarkers false to canApply.
     */
    public boolean userScrolling = false;
    public int initialFlag = 0;

    @Override
    public final void reapplyDefaultOffset() {
        applyStoredOffset();
    }

    /**
     * The marker lists are created before the setup task so they are non-null whatever runs next;
     * the DeferredTask runs at once on the main thread and is otherwise queued with View.post so
     * it still runs on the UI thread.
     */
    public ScrollContainer(Context context, int initialFlags) {
        super(context);
        xMarkers = new ArrayList();
        markers = new ArrayList();
        yMarkers = new ArrayList();
        if (DeviceUtils.isHighEndDevice()) {
            markerScale = 4;
        }
        Runnable task = new DeferredTask(this, initialFlags, context, 0);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
            return;
        }
        post(task);
    }

    /** The scroll view the script creates (PSCManager.createProxy): it scrolls both ways. */
    public ScrollContainer(Context context) {
        this(context, 0);
    }

    /**
     * Bypasses the overridden addView, which redirects into content, so the view becomes a direct
     * child of this frame at the end.
     */
    public static void addViewToFrame(ScrollContainer container, View view) {
        container.superAddView(view, -1);
    }

    /**
     * Same as addViewToFrame: appends the view directly to this frame instead of to content.
     */
    public static void addChildToFrame(ScrollContainer container, View view) {
        container.superAddView(view, -1);
    }

    /**
     * Children added through the normal API go into content, not this frame, so content must
     * already exist when any view is added.
     */
    @Override
    public final void addView(View view, int index) {
        content.addView(view, index);
    }

    @Override
    public final void refreshVisibility() {
        updateChildVisibility(false, true);
    }

    /**
     * Marker state is reset first; the offset is then saved only when run() already created a
     * cache entry for this componentId, so the next run for the same id starts from this position.
     */
    @Override
    public final void clear() {
        resetMarkerState();
        String widgetId = componentId;
        ArrayList offsetPair = (ArrayList) scrollOffsetCache.get(widgetId);
        if (offsetPair != null) {
            int x = this.scrollX;
            offsetPair.set(0, x);
            int y = this.scrollY;
            offsetPair.set(1, y);
        }
    }

    /**
     * Example: with markerScale 4 and paging off, a 400 by 300 view is tested against a 1600 by
     * 1200 area centred on the offset, so widgets just off screen still count as visible.
     */
    @Override
    public final boolean isWidgetVisible(Widget widget) {
        Boolean pagingEnabled = isPagingEnabled();
        int scale = this.markerScale;
        if (pagingEnabled.booleanValue()) {
            scale = 1;
        }
        Rect rect = computeViewportRect(scale);
        return isWidgetInRect(widget, rect);
    }

    @Override
    public final void forwardEvent(String eventName, PSCV8ObjectArray args) {
        // A null content means forwarded events are silently dropped.
        TransformLayout content = this.content;
        if (content != null) {
            content.registerEvent(eventName, args);
        }
    }

    @Override
    public final void dispatchContentAction(String action) {
        TransformLayout content = this.content;
        if (content != null) {
            content.unregisterEvent(action);
        }
    }

    /**
     * Clears dirty as well as the last marker, so later offsets stop reaching the scrollers in
     * setDefaultContentOffset until dirty is set again.
     */
    @Override
    public final void resetState() {
        this.dirty = false;
        lastMarkerId = null;
    }

    /**
     * Only TransformLayout children are measured against the given rect, visible when their
     * bounding box overlaps it or lies inside it; other widgets use the superclass test and the
     * rect is ignored.
     */
    public final boolean isWidgetInRect(Widget widget, Rect viewportRect) {
        if (widget instanceof TransformLayout) {
            Rect localRect = ((TransformLayout) widget).getBoundingBox();
            if (Rect.intersects(viewportRect, localRect) || viewportRect.contains(localRect)) {
                return true;
            }
        } else {
            return super.isWidgetVisible(widget);
        }
        return false;
    }

    /**
     * Each axis animates from the scroller's current position to the target; an axis without a
     * scroller animates 0 to 0 with its flag false, and only targetOffset entries for present
     * scrollers are read.
     */
    public final AnimatedProperty buildOffsetAnimation(ArrayList targetOffset) {
        int startScrollX;
        int endScrollX;
        int startScrollY;
        int endScrollY;
        boolean animateHorizontal = false;
        boolean animateVertical = false;
        if (horizontalScroller != null) {
            animateHorizontal = true;
        }
        if (animateHorizontal) {
            startScrollX = horizontalScroller.getScrollX();
            endScrollX = ((Number) targetOffset.get(0)).intValue();
        } else {
            startScrollX = 0;
            endScrollX = 0;
        }
        if (verticalScroller != null) {
            animateVertical = true;
        }
        if (animateVertical) {
            startScrollY = verticalScroller.getScrollY();
            endScrollY = ((Number) targetOffset.get(1)).intValue();
        } else {
            startScrollY = 0;
            endScrollY = 0;
        }
        String propertyName = "animateDefaultContentOffset";
        AnimatedProperty animator = new AnimatedProperty(this, propertyName);
        ScrollAnimation prop;
        prop = new ScrollAnimation(this, animateVertical, startScrollY, endScrollY, animateHorizontal, startScrollX, endScrollX);
        animator.conditions.add(prop);
        return animator;
    }

    /**
     * No data means nothing to do; while not dirty the work is deferred by setting
     * needToBeAllocated. Otherwise a chain of steps is built, one per viewport scale starting at
     * 1, and rendered is set at once rather than when the chain finishes.
     */
    @Override
    public final void startPagedAnimation() {
        if (this.data == null) {
            return;
        }
        if (!this.dirty) {
            this.needToBeAllocated = true;
            return;
        }
        final ScrollContainer self = this;
        final Rect region = computeViewportRect(1);
        com.google.android.gms.internal.play_billing.u_2 chainBuilder =
                new com.google.android.gms.internal.play_billing.u_2(self, 1, region);
        ComponentRegistry.lookup(ResultSource.class);
        Executors.newCachedThreadPool();
        ResultChain chain = chainBuilder.l();
        int counter = 1;
        // one step per enlarged viewport area, until the area stops growing
        while (chainBuilder != null) {
            // Example: offset (0, 0), view 500 by 500, content 1000 by 1000: scale 1 gives
            // (0,0,500,500), scale 2 gives (0,0,1000,1000), scale 3 is capped to the same rect, so
            // the chain has steps for scales 1 and 2 only.
            int nextIndex = counter + 1;
            Rect nextRegion = computeViewportRect(nextIndex);
            if (nextIndex > 1 && nextRegion.equals(computeViewportRect(counter))) {
                chainBuilder = null;
            } else {
                chainBuilder = new com.google.android.gms.internal.play_billing.u_2(self, nextIndex, nextRegion);
            }
            if (chainBuilder != null) {
                // Each new subscriber is hooked to the previous link's success, failure and
                // completion, so the next scale's step runs only after the previous one settles.
                ResultSubscriber next = new ResultSubscriber();
                chain.then(new DispatchCallback(next, chainBuilder, 1));
                chain.onFail(new ResultMapper(next, 0));
                chain.completionCallbacks.add(new ResultCollector(next, 0));
                chain = next;
            }
            counter = nextIndex;
        }
        // The final success and failure handlers hang off the last link, after every scale step.
        chain.then(new ActionCallback(self, 1));
        chain.onFail(new ActionFailureCallback(self, 0));
        this.rendered = true;
    }

    /**
     * Children are walked from last to first; visible unloaded widgets are loaded only when the
     * first flag is set, hidden loaded widgets are unloaded only when the second flag is set, and
     * every TransformLayout is blinded or unblinded on each call regardless of the flags.
     */
    public final void updateChildVisibility(boolean showOffscreen, boolean hideOffscreen) {
        Boolean pagingEnabled = isPagingEnabled();
        int scale = this.markerScale;
        if (pagingEnabled.booleanValue()) {
            scale = 1;
        }
        Rect rect = computeViewportRect(scale);
        for (int i = this.content.getChildCount() - 1; i >= 0; --i) {
            View child = this.content.getChildAt(i);
            if (child instanceof Widget) {
                Widget widget = (Widget) child;
                boolean isVisible = isWidgetInRect(widget, rect);
                if (!widget.isLoaded() && isVisible && showOffscreen) {
                    widget.startLoad(UpdateMode.IMMEDIATE);
                } else if (widget.isLoaded() && !isVisible && hideOffscreen) {
                    widget.unload();
                }
                if (child instanceof TransformLayout) {
                    ((TransformLayout) child).setBlinded(!isVisible);
                }
            }
        }
    }

    /**
     * Grows the visible area by scale around its centre, clamps the top-left corner to 0 and caps
     * the size at contentSize. Example: offset (200, 100), size 400 by 300, scale 3, content
     * [1000, 2000]: left -200 becomes 0, top -200 becomes 0, width 1200 is capped to 1000, height
     * stays 900, giving (0,0,1000,900).
     */
    public final Rect computeViewportRect(int scale) {
        int x = this.scrollX;
        int y = this.scrollY;
        float left = (float) x;
        float top = (float) y;
        float width = this.getCurrentWidth();
        float height = this.getCurrentHeight();
        if (scale > 1) {
            left -= width * ((float) (scale - 1)) / 2.0f;
            top -= ((float) (scale - 1)) * height / 2.0f;
            width *= (float) scale;
            height *= (float) scale;
        }
        float clampedLeft = Math.max(left, 0.0f);
        float clampedTop = Math.max(top, 0.0f);
        float boundedWidth = width;
        float boundedHeight = height;
        if (this.contentSize != null && this.contentSize.size() > 0) {
            boundedWidth = Math.min(width, ((Number) this.contentSize.get(0)).intValue());
            boundedHeight = Math.min(height, ((Number) this.contentSize.get(1)).intValue());
        }
        Point minPoint = new Point((int) clampedLeft, (int) clampedTop);
        Point p1 = new Point((int) (boundedWidth + clampedLeft), minPoint.y);
        Point p2 = new Point(minPoint.x, (int) (boundedHeight + clampedTop));
        Point p3 = new Point(p1.x, p2.y);
        // Taking min and max over the four corners yields a correctly ordered Rect from the
        // clamped origin and bounded size.
        int minX = Math.min(Math.min(minPoint.x, p1.x), Math.min(p2.x, p3.x));
        int minY = Math.min(Math.min(minPoint.y, p1.y), Math.min(p2.y, p3.y));
        int maxX = Math.max(Math.max(minPoint.x, p1.x), Math.max(p2.x, p3.x));
        int maxY = Math.max(Math.max(minPoint.y, p1.y), Math.max(p2.y, p3.y));
        return new Rect(minX, minY, maxX, maxY);
    }

    /**
     * An offset of (0, 0) is not re-applied, so nothing is pushed to the scrollers in that case.
     */
    public final void applyStoredOffset() {
        if (scrollY != 0 || scrollX != 0) {
            ArrayList offset = new ArrayList();
            offset.add(scrollX);
            offset.add(scrollY);
            setDefaultContentOffset(offset);
        }
    }

    /**
     * True when there is no world view or the world view has its memoryWarning flag set; true
     * forces scale 1 and lets offscreen widgets be unloaded.
     */
    public final Boolean isPagingEnabled() {
        return Boolean.valueOf(worldView == null || worldView.memoryWarning);
    }

    @Override
    public final void setValue(String axis, float percentage, boolean immediate) {
        // beginSync is called before any offset is applied; setDefaultContentOffset overwrites
        // scrollX and scrollY only while getSyncable().syncDepth is 0 or less.
        this.getSyncable().beginSync();
        float targetX = -1;
        float targetY = -1;
        // For "x" and "y" the percentage is of the scrollable range, content size minus the view
        // size taken from transform, or from data's "constraint" map when transform is null.
        // Example: content width 2000, width 500, 40 percent gives 0.4 times 1500, an offset of
        // 600.
        if (axis.equals("x") && this.contentSize != null && this.contentSize.size() > 0) {
            ArrayList contentSize = this.contentSize;
            int index = 0;
            Object contentWidth = contentSize.get(index);
            int roundedContent = ((Number) contentWidth).intValue();
            Map transform = this.transform;
            int boundedWidth = 0;
            if (transform != null) {
                Object widthObj = transform.get("width");
                boundedWidth = ((Number) widthObj).intValue();
            } else {
                Map constrainedData = (Map) this.data.get("constraint");
                Object constraintWidth = constrainedData.get("width");
                boundedWidth = ((Number) constraintWidth).intValue();
            }
            float scrollOffset = percentage * (roundedContent - boundedWidth) / 100.0f;
            targetX = scrollOffset;
        } else if (axis.equals("y") && this.contentSize != null && this.contentSize.size() > 0) {
            String key = "height";
            ArrayList contentSize = this.contentSize;
            int index = 1;
            Object contentHeight = contentSize.get(index);
            int roundedContent = ((Number) contentHeight).intValue();
            Map transform = this.transform;
            int boundedHeight = 0;
            if (transform != null) {
                Object heightObj = transform.get(key);
                boundedHeight = ((Number) heightObj).intValue();
            } else {
                Map constrainedData = (Map) this.data.get("constraint");
                Object constraintHeight = constrainedData.get(key);
                boundedHeight = ((Number) constraintHeight).intValue();
            }
            float scrollOffset = percentage * (roundedContent - boundedHeight) / 100.0f;
            targetY = scrollOffset;
        } else {
            if (axis.equals("markers") && markers.size() > 0) {
                // The percentage picks a marker index rounded and clamped into range. Example: 5
                // markers at 60 percent gives round(2.4) = 2, and both axes then take that
                // marker's stored position.
                int indexRaw = Math.min(Math.max(0, Math.round(percentage * (markers.size() - 1) / 100.0f)), markers.size() - 1);
                if (indexRaw < markers.size()) {
                    Object markerGetObj = markers.get(indexRaw);
                    ArrayList marker = (ArrayList) markerGetObj;
                    Object dataGetObj = marker.get(1);
                    ArrayList dataForIndex = (ArrayList) dataGetObj;
                    Object xGetObj = dataForIndex.get(0);
                    float targetXFromMarker = ((Number) xGetObj).floatValue();
                    targetX = targetXFromMarker;
                    Object dataForY = marker.get(1);
                    ArrayList dataYArray = (ArrayList) dataForY;
                    Object yGetObj = dataYArray.get(1);
                    float targetYFromMarker = ((Number) yGetObj).floatValue();
                    targetY = targetYFromMarker;
                }
            }
        }
        // An axis left at -1 is not moved; smooth scrolling needs dirty and a non-immediate call,
        // otherwise both values go through setDefaultContentOffset.
        if (this.dirty && !immediate) {
            HorizontalScrollView horizontalScroller = this.horizontalScroller;
            int i = 0;
            if (horizontalScroller != null && targetX != -1) {
                horizontalScroller.smoothScrollTo((int) targetX, i);
            }
            ScrollView verticalScroller = this.verticalScroller;
            int i2 = 0;
            if (verticalScroller != null && targetY != -1) {
                verticalScroller.smoothScrollTo(i2, (int) targetY);
            }
        } else {
            ArrayList offsetList = new ArrayList();
            offsetList.add(targetX);
            offsetList.add(targetY);
            setDefaultContentOffset(offsetList);
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string.
    private static String escapeJs(Object value) {
        // Backslashes are escaped first so the backslashes added for quotes and line breaks are
        // not doubled again.
        return String.valueOf(value)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * fromX and fromY are one end of the movement and scrollX and scrollY the other;
     * setOffsetForLayout passes the new offset while these fields still hold the old one. A marker
     * fires when both its coordinates lie in the inclusive ranges between the two, so on a pure x
     * move its y must equal scrollY exactly. Example: x moving 100 to 400 with y fixed fires a
     * marker at (250, y). The same marker is skipped only if it was the last fired and the offset
     * sits exactly on it.
     */
    public final void fireMarkerIfReached(ArrayList marker, int fromX, int fromY, float percentComplete) {
        Object markerPosXObj = ((ArrayList) marker.get(1)).get(0);
        int markerPosX = ((Number) markerPosXObj).intValue();
        int minX = Math.min(fromX, this.scrollX);
        int maxX = Math.max(fromX, this.scrollX);
        if (markerPosX >= minX
                && markerPosX <= maxX) {
            Object markerPosYObj = ((ArrayList) marker.get(1)).get(1);
            int markerPosY = ((Number) markerPosYObj).intValue();
            int minY = Math.min(fromY, this.scrollY);
            int maxY = Math.max(fromY, this.scrollY);
            if (markerPosY >= minY
                    && markerPosY <= maxY
                    && (!marker.get(0).equals(this.lastMarkerId)
                    || this.scrollX != ((Number) ((ArrayList) marker.get(1)).get(0)).intValue()
                    || this.scrollY != ((Number) ((ArrayList) marker.get(1)).get(1)).intValue())) {
                // The manager is cast to PSCV8Manager to evaluate a script call of the form
                // window.core.triggerEvent(componentId, 'MARKER', [markerId]); after that the
                // marker's percentage is synced and its id remembered.
                UiEventListener uiEventListener = this.manager;
                String eventName = "MARKER";
                String formatArg1 = "'";
                String formatArg2 = "', '";
                String formatArg3 = "', [";
                String formatArg4 = "window.core.triggerEvent('";
                String formatArg5 = "])";
                String eventString = formatArg4 + escapeJs(this.componentId) + formatArg2 + eventName + formatArg3 + formatArg1 + escapeJs(marker.get(0)) + formatArg1 + formatArg5;
                ((PSCV8Manager) uiEventListener).evaluate(eventString, null);
                String label = "markers";
                boolean flag1 = true;
                boolean flag2 = false;
                this.getSyncable().sync(label, percentComplete, flag1, flag2);
                String markerIdString = (String) marker.get(0);
                this.lastMarkerId = markerIdString;
            }
        }
    }

    // Checks the markers along the axis with the larger movement, in the direction of travel.
    public final void fireMarkersAlongPath(int fromX, int fromY) {
        // Ties between the two movements use yMarkers; the deltas are new minus old, so a positive
        // value means travel towards larger offsets.
        ArrayList markersToCheck = this.yMarkers;
        int deltaY = fromY - this.scrollY;
        int deltaX = fromX - this.scrollX;
        int absX = Math.abs(deltaX);
        int absY = Math.abs(deltaY);
        int moved = deltaY;
        boolean moreHorizontal = (absX > absY) ? true : false;
        if (moreHorizontal) {
            markersToCheck = this.xMarkers;
            moved = deltaX;
        }

        // Ascending travel walks the list forwards and descending travel backwards, so markers
        // fire in the order they are passed; no movement fires nothing. Percent is i times 100
        // over count minus 1 in integer arithmetic, so 3 markers give 0, 50 and 100.
        int count = markersToCheck.size();
        if (moved > 0) {
            for (int i = 0; i < count; ++i) {
                float percent = 0.0f;
                if (count > 1) {
                    int numerator = i * 100;
                    int denom = count - 1;
                    percent = numerator / denom;
                }
                ArrayList marker = (ArrayList) markersToCheck.get(i);
                fireMarkerIfReached(marker, fromX, fromY, percent);
            }
        } else if (moved < 0) {
            for (int i = markersToCheck.size() - 1; i >= 0; --i) {
                float percent = 0.0f;
                if (count > 1) {
                    int numerator = i * 100;
                    int denom = count - 1;
                    percent = numerator / denom;
                }
                ArrayList marker = (ArrayList) markersToCheck.get(i);
                fireMarkerIfReached(marker, fromX, fromY, percent);
            }
        }
    }

    /**
     * Returns true when no animation was started and false when one was. A target of -1 keeps that
     * axis at its scroller's current position; otherwise findSnapTarget may replace the target
     * with a snap position.
     */
    public final boolean animateScrollTo(int targetX, int targetY) {
        if (snapMarkers == null) {
            return true;
        }
        // Read before findSnapTarget updates the flags, so the duration choice below depends on
        // whether the previous call snapped.
        boolean isSnapped = (snappedX || snappedY);
        float durationSeconds;
        int snappedScrollX;
        if (targetX == -1) {
            durationSeconds = 0.4f;
            if (horizontalScroller != null) {
                snappedScrollX = horizontalScroller.getScrollX();
            } else {
                snappedScrollX = 0;
            }
        } else {
            int previousScrollX = this.scrollX;
            boolean directionX = (targetX - previousScrollX > 0);
            String axisX = "x";
            int widthForSnap = getWidth();
            IntFloatPair snapResultX = findSnapTarget(axisX, targetX, directionX, 0, previousScrollX, widthForSnap);
            snappedScrollX = snapResultX.index;
            durationSeconds = snapResultX.scale;
        }
        int snappedScrollY;
        if (targetY == -1) {
            if (verticalScroller != null) {
                snappedScrollY = verticalScroller.getScrollY();
            } else {
                snappedScrollY = 0;
            }
        } else {
            int previousScrollY = this.scrollY;
            boolean directionY = (targetY - previousScrollY > 0);
            String axisY = "y";
            int heightForSnap = getHeight();
            IntFloatPair snapResultY = findSnapTarget(axisY, targetY, directionY, 1, previousScrollY, heightForSnap);
            snappedScrollY = snapResultY.index;
            durationSeconds = snapResultY.scale;
        }
        // Animates when a snap was active before or the snapped target differs from the requested
        // one. Without a previous snap the duration is 0.4 ms per pixel on the axis that moves
        // further: 500 pixels takes 200 ms. With one, it is the snap entry's duration in seconds,
        // the y result overriding x when both were computed.
        if (isSnapped || targetX != snappedScrollX || targetY != snappedScrollY) {
            int maxDuration = (int) Math.max(Math.abs(snappedScrollX - scrollX) * 0.4, Math.abs(snappedScrollY - scrollY) * 0.4);
            ArrayList targetOffset = new ArrayList();
            targetOffset.add(snappedScrollX);
            targetOffset.add(snappedScrollY);
            AnimatedProperty animator = buildOffsetAnimation(targetOffset);
            AnimationController controller = new AnimationController();
            controller.addAnimation(animator);
            ValueAnimator valueAnimator = controller.getValueAnimator();
            long duration = maxDuration;
            if (isSnapped) {
                duration = ((long) (durationSeconds * 1000.0f));
            }
            valueAnimator.setDuration(duration);
            DecelerateInterpolator interpolator = new DecelerateInterpolator();
            valueAnimator.setInterpolator(interpolator);
            // The controller is begun and then started, and the animation decelerates towards the
            // snapped offset.
            controller.begin();
            controller.start();
            return false;
        }
        return true;
    }

    // Finds the first snap position past the current one in the scroll direction; no snap when the
    // target is still at least a whole viewport short of it.
    public final IntFloatPair findSnapTarget(String axis, int targetOffset, boolean forward, int dataIdx, int currentPos, int snapThreshold) {
        // dataIdx picks x (0) or y (1) from each entry's "data"; snapThreshold is the view width
        // or height. Example: current 0, target 300, threshold 1000, next snap at 800: 800 minus
        // 300 is below 1000, so it snaps to 800; a snap at 1500 would leave 300 unchanged.
        ArrayList xSnaps = (ArrayList) snapMarkers.get(axis);
        int count = xSnaps.size();
        int snapTarget = -1;
        float snapDuration = 0.4f;
        if (forward) {
            // Only the first entry in list order that lies past currentPos is considered; the scan
            // stops there whether it accepts or rejects it.
            for (int i = 0; i < count; i++) {
                ArrayList snapEntry = (ArrayList) xSnaps.get(i);
                Object alignmentObj = snapEntry.get(1);
                Map alignment = (Map) alignmentObj;
                Object dataObj = alignment.get("data");
                ArrayList dataList = (ArrayList) dataObj;
                Object dataAtIdx = dataList.get(dataIdx);
                int snapPos = ((Number) dataAtIdx).intValue();
                boolean beforeCurrent = snapPos > currentPos;
                if (beforeCurrent) {
                    boolean tooFar = (targetOffset < snapPos && snapPos - targetOffset >= snapThreshold);
                    if (tooFar) {
                        break;
                    }
                    snapTarget = snapPos;
                    Object lastEntryObj = xSnaps.get(i);
                    ArrayList lastEntry = (ArrayList) lastEntryObj;
                    Object lastAlignmentObj = lastEntry.get(1);
                    Map lastAlignment = (Map) lastAlignmentObj;
                    Object durationObj = lastAlignment.get("duration");
                    Number durationNumber = (Number) durationObj;
                    if (durationNumber != null) {
                        snapDuration = durationNumber.floatValue();
                    }
                    break;
                }
            }
        } else {
            for (int i = count - 1; i >= 0; i--) {
                ArrayList snapEntry = (ArrayList) xSnaps.get(i);
                Object alignmentObj = snapEntry.get(1);
                Map alignment = (Map) alignmentObj;
                Object dataObj = alignment.get("data");
                ArrayList dataList = (ArrayList) dataObj;
                Object dataAtIdx = dataList.get(dataIdx);
                int snapPos = ((Number) dataAtIdx).intValue();
                boolean beforeCurrent = snapPos < currentPos;
                if (beforeCurrent) {
                    boolean tooFar = (targetOffset > snapPos && targetOffset - snapPos >= snapThreshold);
                    if (tooFar) {
                        break;
                    }
                    snapTarget = snapPos;
                    Object lastEntryObj = xSnaps.get(i);
                    ArrayList lastEntry = (ArrayList) lastEntryObj;
                    Object lastAlignmentObj = lastEntry.get(1);
                    Map lastAlignment = (Map) lastAlignmentObj;
                    Object durationObj = lastAlignment.get("duration");
                    Number durationNumber = (Number) durationObj;
                    if (durationNumber != null) {
                        snapDuration = durationNumber.floatValue();
                    }
                    break;
                }
            }
        }

        // The axis flag records whether a snap was found, and with no snap the requested offset
        // comes back with the default duration of 0.4.
        if (axis.equals("x")) {
            snappedX = snapTarget != -1;
        } else {
            snappedY = snapTarget != -1;
        }
        int index = snapTarget != -1 ? snapTarget : targetOffset;
        float duration = snapDuration;
        IntFloatPair result = new IntFloatPair(index, duration);
        return result;
    }

    /**
     * Sets dragEnabled on whichever scrollers exist; a null Boolean would fail on unboxing.
     */
    public void setIsUserScroll(Boolean enabled) {
        if (horizontalScroller != null) {
            horizontalScroller.dragEnabled = enabled;
        }
        if (verticalScroller != null) {
            verticalScroller.dragEnabled = enabled;
        }
    }

    /**
     * Scroller callback: the horizontal scroller changes x and any other layout is treated as the
     * vertical one. Markers are checked before the field is updated because fireMarkerIfReached
     * uses the old offset as one end of the path. Visible widgets are then loaded, offscreen ones
     * unloaded only while paging is enabled, and percentages synced.
     */
    public final void setOffsetForLayout(FrameLayout layout, int targetX, int targetY) {
        if (layout == this.horizontalScroller) {
            int currentY = this.scrollY;
            fireMarkersAlongPath(targetX, currentY);
            this.scrollX = targetX;
        } else {
            int currentX = this.scrollX;
            fireMarkersAlongPath(currentX, targetY);
            this.scrollY = targetY;
        }
        boolean showOffscreen = true;
        Boolean pagingEnabled = isPagingEnabled();
        boolean hideOffscreen = pagingEnabled;
        updateChildVisibility(showOffscreen, hideOffscreen);
        boolean showMarkers = !userScrolling;
        boolean hideMarkers = false;
        canApply(showMarkers, hideMarkers);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        // When the superclass does not handle the tap, each ancestor TransformLayout is offered it
        // until one accepts; this method still returns false in that case.
        if (!super.onDoubleTap(event)) {
            // hand the gesture up until a parent layout handles it
            for (ViewParent parent = getParent(); parent != null
                    && (!(parent instanceof TransformLayout) || !((TransformLayout) parent).onDoubleTap(event)); parent = parent.getParent()) {
            }
            return false;
        }
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        // A null start or end event is not handled and is not passed to any ancestor.
        if (event != null && event1 != null) {
            if (!super.onFling(event, event1, velocityX, velocityY)) {
                for (ViewParent parent = getParent(); parent != null
                        && (!(parent instanceof TransformLayout) || !((TransformLayout) parent).onFling(event, event1, velocityX, velocityY)); parent = parent.getParent()) {
                }
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        // Same upward hand-off as onDoubleTap, returning false when the gesture was passed on.
        if (!super.onSingleTapConfirmed(event)) {
            for (ViewParent parent = getParent(); parent != null
                    && (!(parent instanceof TransformLayout) || !((TransformLayout) parent).onSingleTapConfirmed(event)); parent = parent.getParent()) {
            }
            return false;
        }
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        // Same upward hand-off as onDoubleTap for a single tap-up.
        if (!super.onSingleTapUp(event)) {
            for (ViewParent parent = getParent(); parent != null
                    && (!(parent instanceof TransformLayout) || !((TransformLayout) parent).onSingleTapUp(event)); parent = parent.getParent()) {
            }
            return false;
        }
        return true;
    }

    /**
     * The list is stored even when null or empty, which turns off the bounds used elsewhere; only
     * a non-empty list fixes content to exactly that size through layout params, minimum and
     * maximum. It needs content to be non-null.
     */
    public void setContentSize(ArrayList contentSize) {
        this.contentSize = contentSize;
        if (contentSize != null && contentSize.size() > 0) {
            int widthIndex = 0;
            Object widthObj = contentSize.get(widthIndex);
            int currentWidth = ((Number) widthObj).intValue();
            int heightIndex = 1;
            Object heightObj = contentSize.get(heightIndex);
            int currentHeight = ((Number) heightObj).intValue();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.content.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(-2, -2);
            }
            layoutParams.width = currentWidth;
            layoutParams.height = currentHeight;
            this.content.setLayoutParams(layoutParams);
            this.content.setMinimumWidth(currentWidth);
            this.content.setMinimumHeight(currentHeight);
            this.content.setMaximumWidth(currentWidth);
            this.content.setMaximumHeight(currentHeight);
        }
    }

    /**
     * Expects two Numbers. A value of -1 skips that scroller, and each scroller moves only on its
     * own axis; nothing reaches the scrollers unless dirty is set.
     */
    public void setDefaultContentOffset(ArrayList offset) {
        int targetX = 0;
        int targetY = 0;
        Object firstObj = offset.get(0);
        targetX = ((Number) firstObj).intValue();
        int secondIndex = 1;
        Object secondObj = offset.get(secondIndex);
        targetY = ((Number) secondObj).intValue();
        if (getSyncable().syncDepth <= 0) {
            this.scrollX = targetX;
            this.scrollY = targetY;
        }
        if (this.dirty) {
            View scroller = this.horizontalScroller;
            int defaultScrollX = -1;
            int defaultScrollY = -1;
            if (scroller != null && targetX != defaultScrollX) {
                scroller.scrollTo(targetX, 0);
            }
            scroller = this.verticalScroller;
            if (scroller != null && targetY != defaultScrollY) {
                scroller.scrollTo(0, targetY);
            }
        }
    }

    /**
     * super.markers is the superclass map; each key becomes an [id, value] entry. The three lists
     * are shallow clones sharing the same entry objects, then each is sorted with a different
     * SortComparator argument.
     */
    @Override
    public void setMarkers(Map markers) {
        super.setMarkers(markers);
        ArrayList markerEntries = new ArrayList();
        Object markerMapObj = super.markers;
        Map markerMap = (Map) markerMapObj;
        Set keys = markerMap.keySet();
        String key = null;
        java.util.Iterator iterator = keys.iterator();
        boolean hasNext = iterator.hasNext();
        while (hasNext) {
            Object nextKeyObj = iterator.next();
            key = (String) nextKeyObj;
            ArrayList entry = new ArrayList();
            entry.add(key);
            Map dataMap = super.markers;
            Object valueObj = dataMap.get(key);
            entry.add(valueObj);
            markerEntries.add(entry);
            hasNext = iterator.hasNext();
        }
        Object clonedX = markerEntries.clone();
        this.xMarkers = (ArrayList) clonedX;
        Object clonedY = markerEntries.clone();
        this.yMarkers = (ArrayList) clonedY;
        Object clonedMarkers = markerEntries.clone();
        this.markers = (ArrayList) clonedMarkers;
        Collections.sort(xMarkers, new SortComparator(9));
        Collections.sort(yMarkers, new SortComparator(10));
        java.util.Comparator comparator = new SortComparator(11);
        Collections.sort(this.markers, comparator);
    }

    @Override
    public final void resetMarkerState() {
        super.resetMarkerState();
        lastMarkerId = null;
    }

    @Override
    public final void updateData(Map map) {
        // Reloadable children are reloaded and the stored offset re-applied before marker checks,
        // so the scrollers reflect the offset being tested.
        super.updateData(map);
        int childCount = this.content.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = this.content.getChildAt(i);
            if (childAt instanceof ReloadableView) {
                ((ReloadableView) childAt).reload();
            }
        }
        applyStoredOffset();
        // Fires each x-sorted marker sitting exactly on the current offset that is not the last
        // one fired; when several share that position each fires in turn and lastMarkerId ends at
        // the last. A match in the snap lists also marks that axis as snapped.
        int size = xMarkers.size();
        for (int i = 0; i < size; i++) {
            float percent = size > 1 ? i * 100 / (size - 1) : 0.0f;
            ArrayList marker = (ArrayList) xMarkers.get(i);
            if (!marker.get(0).equals(lastMarkerId) && scrollX == ((Number) ((ArrayList) marker.get(1)).get(0)).intValue()
                    && scrollY == ((Number) ((ArrayList) marker.get(1)).get(1)).intValue()) {
                Map snapMarkers = this.snapMarkers;
                if (snapMarkers != null) {
                    ArrayList xSnaps = (ArrayList) snapMarkers.get("x");
                    for (int j = 0; j < xSnaps.size(); j++) {
                        if (((ArrayList) xSnaps.get(j)).get(0).equals(marker.get(0))) {
                            snappedX = true;
                            break;
                        }
                    }
                    ArrayList ySnaps = (ArrayList) this.snapMarkers.get("y");
                    for (int j = 0; j < ySnaps.size(); j++) {
                        if (((ArrayList) ySnaps.get(j)).get(0).equals(marker.get(0))) {
                            snappedY = true;
                            break;
                        }
                    }
                }
                UiEventListener uiEventListener = this.manager;
                String eventString = "window.core.triggerEvent('" + escapeJs(componentId) + "', 'MARKER', ['" + escapeJs(marker.get(0)) + "'])";
                ((PSCV8Manager) uiEventListener).evaluate(eventString, null);
                getSyncable().sync("markers", percent, true, false);
                lastMarkerId = (String) marker.get(0);
                canApply(true, false);
            }
        }
    }

    @Override
    public final ResultChain run(UiEventListener eventListener, String widgetId, Map dataMap) {
        Integer zeroInit = 0;
        // Superclass setup and content setup run before the cached offset is read, and the method
        // always returns null.
        super.run(eventListener, widgetId, dataMap);
        this.content.setup(eventListener, widgetId, dataMap);
        Object cacheEntry = scrollOffsetCache.get(widgetId);
        // First run for a componentId seeds [0, 0] in the shared cache; later runs restore the
        // offset clear() saved.
        if (cacheEntry == null) {
            ArrayList defaultOffset = new ArrayList();
            defaultOffset.add(zeroInit);
            defaultOffset.add(zeroInit);
            scrollOffsetCache.put(widgetId, defaultOffset);
        } else {
            Object cachePairObj = scrollOffsetCache.get(widgetId);
            ArrayList cachePair = (ArrayList) cachePairObj;
            Object cacheX = cachePair.get(0);
            int cachedX = ((Number) cacheX).intValue();
            this.scrollX = cachedX;
            Object cacheY = ((ArrayList) scrollOffsetCache.get(widgetId)).get(1);
            int cachedY = ((Number) cacheY).intValue();
            this.scrollY = cachedY;
        }
        if (dataMap.get("contentSize") != null) {
            Object contentSizeObj = dataMap.get("contentSize");
            ArrayList contentSizeValue = (ArrayList) contentSizeObj;
            setContentSize(contentSizeValue);
        }
        // worldView changes only when the world view is a ChildrenLayoutView; otherwise the
        // earlier value, possibly null, is kept.
        Widget worldViewCandidate = (Widget) this.getWorldView();
        if (worldViewCandidate != null && worldViewCandidate instanceof ChildrenLayoutView) {
            this.worldView = (ChildrenLayoutView) worldViewCandidate;
        }
        return null;
    }

    @Override
    public void setUserInteraction(Boolean enabled) {
        super.setUserInteraction(enabled);
        if (horizontalScroller != null) {
            horizontalScroller.scrollEnabled = enabled;
        }
        if (verticalScroller != null) {
            verticalScroller.scrollEnabled = enabled;
        }
        // content must be non-null here, and a null Boolean would fail when unboxed below.
        content.setUserInteraction(enabled);
        // Enabling registers "forceGestureDetection" on content directly on the main thread, or
        // posts a DelayedTask to the main looper from other threads; disabling unregisters it.
        if (enabled) {
            Looper currentLooper = Looper.myLooper();
            Looper mainLooper = Looper.getMainLooper();
            if (currentLooper == mainLooper) {
                forwardEvent("forceGestureDetection", null);
            } else {
                Looper mainLooper2 = Looper.getMainLooper();
                Handler handler = new Handler(mainLooper2);
                Runnable task = new DelayedTask(this, 15);
                handler.post(task);
            }
        } else {
            dispatchContentAction("forceGestureDetection");
        }
    }

    @Override
    public final boolean canApply(boolean showMarkers, boolean hideMarkers) {
        boolean changed = false;
        ArrayList contentSize = this.contentSize;
        if (contentSize != null && contentSize.size() > 0) {
            int contentWidth = ((Number) ((ArrayList) this.contentSize).get(0)).intValue();
            int contentHeight = ((Number) ((ArrayList) this.contentSize).get(1)).intValue();
            int frameWidth = this.getWidth();
            int frameHeight = this.getHeight();

            int maxDistanceX = contentWidth - frameWidth;
            if (maxDistanceX > 0) {
                String axisHorizontal = "x";
                int scaledX = this.scrollX * 100;
                float percentX = (float) scaledX / maxDistanceX;
                boolean triggerMarkers = showMarkers;
                boolean retryLayout = hideMarkers;
                boolean applied = this.getSyncable().sync(axisHorizontal, percentX, triggerMarkers, retryLayout);
                if (applied) {
                    changed = true;
                }
            }

            int maxDistanceY = contentHeight - frameHeight;
            if (maxDistanceY > 0) {
                String axisVertical = "y";
                int scaledY = this.scrollY * 100;
                float percentY = (float) scaledY / maxDistanceY;
                boolean triggerMarkers = showMarkers;
                boolean retryLayout = hideMarkers;
                // A successful y sync returns at once; otherwise the result reports whether the x
                // sync succeeded.
                boolean applied = this.getSyncable().sync(axisVertical, percentY, triggerMarkers, retryLayout);
                if (applied) {
                    return true;
                }
            }
        }
        return changed;
    }

    public void setSnapMarkers(Map snapMarkers) {
        this.snapMarkers = snapMarkers;
    }

    /**
     * When the bit with value 4 is set, both scroll bars on both scrollers are hidden, otherwise
     * shown; a null argument leaves them unchanged.
     */
    public void setScrollFlags(Integer flags) {
        boolean hideIndicators = false;
        if (flags != null) {
            int flagValue = flags.intValue();
            int mask = 4;
            hideIndicators = (flagValue & mask) != 0;
            if (horizontalScroller != null) {
                boolean vertical = !hideIndicators;
                horizontalScroller.setVerticalScrollBarEnabled(vertical);
                boolean horizontal = !hideIndicators;
                horizontalScroller.setHorizontalScrollBarEnabled(horizontal);
            }
            if (verticalScroller != null) {
                boolean vertical = !hideIndicators;
                verticalScroller.setVerticalScrollBarEnabled(vertical);
                boolean horizontal = !hideIndicators;
                verticalScroller.setHorizontalScrollBarEnabled(horizontal);
            }
        }
    }

    /**
     * Lets the static helpers reach FrameLayout's addView past this class's override, which
     * forwards to content.
     */
    private void superAddView(View view, int index) {
        super.addView(view, index);
    }
}
