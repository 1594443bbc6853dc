/*
 * Scroll container that keeps a content view inside horizontal and/or vertical scroll views and
 * tracks the current offset in offsetX/offsetY. Each scroll callback checks the named markers
 * crossed since the last offset, which fire MARKER events through the web resource manager. It
 * then updates which children are activated or blinded for the area around the offset and reports
 * the offset as percentage progress to the syncable. The inverse path, setStackByProgress, turns
 * progress back into scroll positions, and snap markers bend animated scrolls toward nearby
 * targets. Offsets persist across instances in the static savedOffsets map: initialize restores
 * them and clear stores them.
 */
package com.dratazo.sdk.core.ui.views;

import setup.ViewSetupRunnable;

import tasks.FrameRunnable;

import animation.AnimationGroup;
import animation.RenderParams;

import scrollable.ContentOffsetStep;
import scrollable.LoadDoneCallback;
import scrollable.LoadFailCallback;
import scrollable.SnapTarget;

import loading.AreaLoader;

import lifecycle.ActivationMode;
import lifecycle.ManagedView;

import callbacks.ScrollCallbacks;

import sorting.MarkerComparator;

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

import touch.GestureCallback;
import com.dratazo.sdk.core.ui.manager.PromiseChainCallback;
import com.dratazo.sdk.core.ui.manager.ResourceManager;
import com.dratazo.sdk.core.ui.manager.WebResourceManager;
import com.dratazo.sdk.core.ui.vendor.observablescrollview.PSCObservableHorizontalScrollView;
import com.dratazo.sdk.core.ui.vendor.observablescrollview.PSCObservableScrollView;

import utils.ActivityProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;

import ob.e_2;

public class PSCScrollableView extends PSCLayerStackView implements ScrollCallbacks {

    // Last content offset of each view, keyed by its id
    public static HashMap savedOffsets = new HashMap();

    /**
     * Multiplier for the area around the viewport that counts as visible when the root world view
     * allows preloading; 1 means the viewport alone.
     */
    public int preloadRange = 1;

    public int scrollType;

    /**
     * Set by the setup task; either scroll view may stay null, and every use checks for that.
     */
    public PSCObservableScrollView verticalScrollView;

    public PSCObservableHorizontalScrollView horizontalScrollView;

    /**
     * Receives children added through addView and all gesture listeners, so it must exist before
     * those calls.
     */
    public PSCContentView contentView;

    /**
     * The three lists hold the same [name, [x, y]] pairs built in setMarkers, each in its own
     * comparator order.
     */
    public ArrayList xMarkers;
    public ArrayList yMarkers;
    public ArrayList sortedMarkers;

    /**
     * Name of the marker whose event fired most recently; it blocks refiring while the offset sits
     * on that marker and is reset by detachUpdates and onStop.
     */
    public String lastMarker;

    public boolean autoScroll;

    /**
     * Keys "x" and "y" map to lists of [name, attrs] entries, where attrs holds a "data"
     * coordinate list and an optional "duration" in seconds.
     */
    public Map snapMarkers;

    /**
     * Two numbers, [width, height], giving the fixed size of the content view.
     */
    public ArrayList contentSize;

    /**
     * Current offset in pixels, updated by scroll callbacks and by setDefaultContentOffset unless
     * the syncable is syncing.
     */
    public int offsetY;
    public int offsetX;

    /**
     * When true, scroll callbacks report progress with animated set to false.
     */
    public boolean skipSync;

    /**
     * Set by findSnapMarker or onDataReady when the last snap on that axis matched a marker;
     * animateScrollTo then uses the marker duration.
     */
    public boolean markerHitX;
    public boolean markerHitY;

    /**
     * Cached in initialize only when the world view is a PSCRootWorldView; null otherwise, which
     * isRootWorldVisible treats as no preloading.
     */
    public PSCRootWorldView rootWorldView;

    public PSCScrollableView(Context context, int orientation) {
        super(context);

        verticalScrollView = null;
        horizontalScrollView = null;
        contentView = null;
        lastMarker = null;
        autoScroll = true;
        skipSync = false;
        contentSize = null;

        offsetY = 0;
        offsetX = 0;

        markerHitX = false;
        markerHitY = false;

        rootWorldView = null;

        xMarkers = new ArrayList();
        yMarkers = new ArrayList();

        sortedMarkers = new ArrayList();

        snapMarkers = null;

        scrollType = 0;

        // Raises the preload multiplier from 1 to 4, so computeVisibleRect covers four viewports
        // per axis when preloading is used.
        if (ActivityProvider.allowsExtendedPreload()) {
            preloadRange = 4;
        }

        // The setup task runs at once on the main thread and is posted to this view's queue
        // otherwise, so the scroll views may still be null right after construction off the main
        // thread.
        ViewSetupRunnable task = new ViewSetupRunnable(this, orientation, context, 1);

        if (Thread.currentThread() == Looper.getMainLooper().getThread())
            task.run();
        else
            post(task);
    }

    // Adds a view to the layer stack itself, bypassing the content view
    public static void addLayerView(PSCScrollableView view, View child) {
        view.superAddView(child, -1);
    }

    // Adds a view to the layer stack itself, bypassing the content view
    public static void addLayerChild(PSCScrollableView view, View child) {
        view.superAddView(child, -1);
    }

    /**
     * Scroll views start at 0, so the stored offset is pushed to them once layout exists.
     */
    @Override
    public final void onFirstLayout() {
        applyCurrentContentOffset();
    }

    /**
     * Routes ordinary child additions into the scrolled content; superAddView is the path to the
     * layer stack itself.
     */
    @Override
    public final void addView(View child, int index) {
        contentView.addView(child, index);
    }

    /**
     * Runs a deactivation-only pass: children outside the visible area are detached, but none are
     * activated yet.
     */
    @Override
    public final void onReadiness() {
        updateChildVisibility(false, true);
    }

    /**
     * Detaches first, which also clears lastMarker, then writes the offset into the list that
     * initialize registered, so a new instance with the same id starts at the same spot.
     */
    @Override
    public final void clear() {
        detachUpdates();

        ArrayList currentSavedOffset = (ArrayList) savedOffsets.get(proxyId);

        if (currentSavedOffset != null) {
            currentSavedOffset.set(0, offsetX);
            currentSavedOffset.set(1, offsetY);
        }
    }

    /**
     * Reports the offset as a percentage of the scrollable range for each axis whose content is
     * larger than the view; returns true if any update reported a change.
     */
    @Override
    public final boolean syncStates(boolean animated, boolean onlyViewable) {
        boolean changed = false;

        if (contentSize != null && contentSize.size() > 0) {
            int contentWidth = ((Number) contentSize.get(0)).intValue();
            int constraintWidth = getWidth();
            int contentHeight = ((Number) contentSize.get(1)).intValue();
            int constraintHeight = getHeight();

            int dx = contentWidth - constraintWidth;
            // Example: offsetX 150, content width 1000, view width 700 gives dx 300 and a value of
            // 50; the value is only used when dx is positive.
            float scrollXValue = (float) (offsetX * 100) / dx;

            if (dx > 0) {
                changed = getSyncable().updateProgress("x", scrollXValue, animated, onlyViewable);
            }

            int dy = contentHeight - constraintHeight;
            float scrollYValue = (float) (offsetY * 100) / dy;

            if (dy > 0) {
                // The call comes before "|| changed", so the y update is made even when x already
                // changed.
                changed = getSyncable().updateProgress("y", scrollYValue, animated, onlyViewable) || changed;
            }
        }

        return changed;
    }

    /**
     * Builds one ContentOffsetStep from the live scroll positions to the given [x, y]; an axis
     * with no scroll view keeps 0 for both start and end.
     */
    public final RenderParams createContentOffsetAnimation(ArrayList offsets) {
        int width = 0;
        int currentScrollX = 0;
        int height = 0;
        int currentScrollY = 0;

        boolean horizontalScrollEnabled = horizontalScrollView != null;

        if (horizontalScrollEnabled) {
            currentScrollX = horizontalScrollView.getScrollX();
            width = ((Number) offsets.get(0)).intValue();
        }

        boolean verticalScrollEnabled = verticalScrollView != null;

        if (verticalScrollEnabled) {
            currentScrollY = verticalScrollView.getScrollY();
            height = ((Number) offsets.get(1)).intValue();
        }

        RenderParams params = new RenderParams(this, "animateDefaultContentOffset");
        params.steps.add(new ContentOffsetStep(this, verticalScrollEnabled, currentScrollY, height, horizontalScrollEnabled, currentScrollX, width));

        return params;
    }

    /**
     * Unit views are tested by their bounding box against the rectangle; any other managed view
     * falls back to the layer stack's acceptsChild.
     */
    public final boolean isViewInRect(ManagedView view, Rect rect) {
        if (view instanceof PSCUnitView) {
            Rect actualRect = ((PSCUnitView) view).getBoundingBox();
            return Rect.intersects(rect, actualRect) || rect.contains(actualRect);
        }
        else {
            return super.acceptsChild(view);
        }
    }

    /**
     * Clearing lastMarker lets the marker under the current offset fire again on the next data or
     * scroll pass.
     */
    @Override
    public final void detachUpdates() {
        super.detachUpdates();

        lastMarker = null;
    }

    // Area around the current offset, grown by stackIndex for preloading and clamped to the content
    public final Rect computeVisibleRect(int stackIndex) {
        // Example: offset (100, 100), viewport 400x300, stackIndex 3 shifts the origin to (-300,
        // -200) and grows the area to 1200x900; with content 2000x2000 the result is (0, 0, 1200,
        // 900).
        float ox = (float) offsetX;
        float oy = (float) offsetY;
        float w = (float) getCurrentWidth();
        float h = (float) getCurrentHeight();
        float f_i = (float) stackIndex;

        // Growth keeps the viewport centred: the area widens by (stackIndex - 1) / 2 viewports on
        // each side.
        if (stackIndex > 1) {
            ox -= w * (f_i - 1) / 2;
            oy -= h * (f_i - 1) / 2;
            w *= f_i;
            h *= f_i;
        }

        float minX = Math.max(ox, 0);
        float minY = Math.max(oy, 0);

        // The clamped size is used as the extent added to the clamped origin, and contentSize must
        // hold both width and height.
        float maxX = Math.min(w, ((Number) contentSize.get(0)).intValue());
        float maxY = Math.min(h, ((Number) contentSize.get(1)).intValue());

        Point tl = new Point((int) minX, (int) minY);
        Point tr = new Point((int) (maxX + minX), (int) minY);
        Point bl = new Point((int) minX, (int) (maxY + minY));
        Point br = new Point((int) (maxX + minX), (int) (maxY + minY));

        // The corner points only order the coordinates, so the rectangle is (minX, minY, minX +
        // maxX, minY + maxY).
        return new Rect(
            Math.min(Math.min(tl.x, tr.x), Math.min(bl.x, br.x)),
            Math.min(Math.min(tl.y, tr.y), Math.min(bl.y, br.y)),
            Math.max(Math.max(tl.x, tr.x), Math.max(bl.x, br.x)),
            Math.max(Math.max(tl.y, tr.y), Math.max(bl.y, br.y))
        );
    }

    /**
     * An offset of (0, 0) is skipped because the scroll views already start there.
     */
    public final void applyCurrentContentOffset() {
        if (offsetY != 0 || offsetX != 0) {
            ArrayList coordinates = new ArrayList();
            coordinates.add(offsetX);
            coordinates.add(offsetY);

            setDefaultContentOffset(coordinates);
        }
    }

    /**
     * Gesture listeners live on the content view; nothing happens before it exists.
     */
    @Override
    public final void removeGestureListener(String type) {
        PSCUnitView view = contentView;
        if (view != null) {
            view.removeGestureListener(type);
        }
    }

    /**
     * Returns true when there is no root world view or its memoryWarning flag is set; callers then
     * use stackIndex 1 instead of preloadRange.
     */
    public final Boolean isRootWorldVisible() {
        return rootWorldView == null || rootWorldView.memoryWarning;
    }

    /**
     * Enables hardware layers on graphic world children, restores the offset and fires the event
     * for an x-ordered marker sitting exactly at the offset.
     */
    @Override
    public final void onDataReady(Map data) {
        super.onDataReady(data);

        View subview;

        // Only direct children of the content view are checked; deeper graphic views are left as
        // they are.
        final int count = contentView.getChildCount();

        for (int i = 0; i < count; i++) {
            subview = contentView.getChildAt(i);
            if (subview instanceof PSCGraphicWorldView) {
                ((PSCGraphicWorldView) subview).enableHardwareLayer();
            }
        }

        // The offset is applied before the marker scan so that the scan compares against the
        // position the scroll views will show.
        applyCurrentContentOffset();

        int markerIndex;
        ArrayList currentMarker;
        float progressValue;
        int markersCount = xMarkers.size();

        for (markerIndex = 0; markerIndex < markersCount; markerIndex++) {
            // Integer division before the float assignment: four markers give 0, 33, 66 and 100,
            // and a single marker gives 0.
            progressValue = markersCount > 1 ? 100 * markerIndex / (markersCount - 1) : 0;
            currentMarker = (ArrayList) xMarkers.get(markerIndex);

            // A marker fires only if its [x, y] equals the offset exactly and its name differs
            // from lastMarker.
            if (!currentMarker.get(0).equals(lastMarker) && offsetX == ((Number) ((ArrayList) currentMarker.get(1)).get(0)).intValue() && offsetY == ((Number) ((ArrayList) currentMarker.get(1)).get(1)).intValue()) {

                // Both "x" and "y" lists must be present once snapMarkers is set; a name found in
                // either list marks the offset as sitting on a snap marker for that axis.
                if (snapMarkers != null) {
                    ArrayList foundMarkerData;
                    ArrayList foundMarker;

                    int firstMarkerIndex = 0;
                    foundMarkerData = (ArrayList) snapMarkers.get("x");

                    for (int i = firstMarkerIndex; i < foundMarkerData.size(); i++) {
                        foundMarker = (ArrayList) foundMarkerData.get(i);

                        if (foundMarker.get(0).equals(currentMarker.get(0))) {
                            markerHitX = true;
                            break;
                        }
                    }

                    foundMarkerData = (ArrayList) snapMarkers.get("y");

                    for (int i = firstMarkerIndex; i < foundMarkerData.size(); i++) {
                        foundMarker = (ArrayList) foundMarkerData.get(i);

                        if (foundMarker.get(0).equals(currentMarker.get(0))) {
                            markerHitY = true;
                            break;
                        }
                    }
                }

                // Both the view id and the marker name pass through escapeJavascript before going
                // into the single-quoted call.
                String javascript = "window.core.triggerEvent('" + escapeJavascript(proxyId) + "', 'MARKER', ['" + escapeJavascript(currentMarker.get(0)) + "'])";
                ((WebResourceManager) manager).evaluateJavascript(javascript, null);

                // After the event, the markers progress is reported, lastMarker is set so the
                // marker won't fire twice, and the axis progress is synced with animation.
                getSyncable().updateProgress("markers", progressValue, true, false);
                lastMarker = (String) currentMarker.get(0);

                syncStates(true, false);
            }
        }
    }

    /**
     * Children outside the current area are blinded and, when desactivate is true, detached;
     * children inside are activated only when activate is true.
     */
    public final void updateChildVisibility(boolean activate, boolean desactivate) {
        // Uses the same area as acceptsChild, so visibility and child acceptance agree.
        int stackIndex = isRootWorldVisible() ? 1 : preloadRange;
        Rect rect = computeVisibleRect(stackIndex);

        View child;
        ManagedView subview;
        boolean visible;

        final int count = contentView.getChildCount();

        // Walks from the last child to the first.
        for (int i = count - 1; i >= 0; i--) {
            child = contentView.getChildAt(i);

            if (child instanceof ManagedView) {
                subview = (ManagedView) child;

                visible = isViewInRect(subview, rect);

                // Activation and detachment only change state that is actually off or on, so
                // repeated passes don't re-activate or re-detach children.
                if (!subview.isActivated() && visible && activate) {
                    subview.activate(ActivationMode.IMMEDIATE);
                }
                else if (subview.isActivated() && !visible && desactivate) {
                    subview.detachUpdates();
                }

                if (subview instanceof PSCUnitView) {
                    ((PSCUnitView) subview).setBlinded(!visible);
                }
            }
        }
    }

    /**
     * Returns true when the caller should keep its own scroll, which happens when no snap markers
     * are set or no snap changed the target; otherwise it starts a decelerating animation to the
     * snapped position and returns false.
     */
    public final boolean animateScrollTo(int x, int y) {
        boolean needCancel = true;

        if (snapMarkers != null) {
            // Read before findSnapMarker overwrites the flags, so the duration choice depends on
            // the previous snap result.
            boolean didMarkerHit = markerHitX || markerHitY;

            int targetX;
            int targetY;

            float animationDuration = 0.4f;

            // An axis passed as -1 keeps its current scroll position.
            if (x == -1) {
                targetX = horizontalScrollView != null ? horizontalScrollView.getScrollX() : 0;
            } else {
                SnapTarget movement = findSnapMarker("x", x, x - offsetX > 0, 0, offsetX, getWidth());
                targetX = movement.position;
                animationDuration = movement.duration;
            }

            if (y == -1) {
                targetY = verticalScrollView != null ? verticalScrollView.getScrollY() : 0;
            } else {
                SnapTarget movement = findSnapMarker("y", y, y - offsetY > 0, 1, offsetY, getHeight());
                targetY = movement.position;
                animationDuration = movement.duration;
            }

            needCancel = false;

            // With no earlier snap and neither axis moved by a snap, there is nothing to animate.
            if (!didMarkerHit && x == targetX && y == targetY) {
                needCancel = true;
            }
            else {
                // Without a snap duration, time is 0.4 ms per pixel of the larger axis distance:
                // moving 500 px from offset 0 gives 200 ms.
                int ax = (int) Math.max(Math.abs(targetX - offsetX) * 0.4, Math.abs(targetY - offsetY) * 0.4);

                ArrayList finalPosition = new ArrayList();
                finalPosition.add(targetX);
                finalPosition.add(targetY);

                RenderParams params = createContentOffsetAnimation(finalPosition);

                AnimationGroup animation = new AnimationGroup();

                animation.add(params);

                ValueAnimator animator = animation.getAnimator();
                // A snap duration is in seconds and is converted to milliseconds; when both axes
                // are given, the y marker's duration wins because it is assigned last.
                animator.setDuration(didMarkerHit ? ((long) (animationDuration * 1000)) : ax);
                animator.setInterpolator(new DecelerateInterpolator());

                animation.prepare();
                animation.start();
            }
        }

        return needCancel;
    }

    /**
     * A child is accepted only if it falls in the same area that updateChildVisibility uses.
     */
    @Override
    public final boolean acceptsChild(ManagedView view) {
        int stackIndex = isRootWorldVisible() ? 1 : preloadRange;
        return isViewInRect(view, computeVisibleRect(stackIndex));
    }

    /**
     * Markers are checked before the offset is stored, because checkMarkersBetween measures the
     * move from the old offset to the new one.
     */
    public final void onContentScrolled(FrameLayout view, int x, int y) {
        // The vertical scroll view or any other caller is treated as a vertical scroll.
        if (view == horizontalScrollView) {
            checkMarkersBetween(x, offsetY);
            offsetX = x;
        } else {
            checkMarkersBetween(offsetX, y);
            offsetY = y;
        }

        // Activation always runs on scroll; deactivation runs only when preloading is off, which
        // keeps preloaded children alive.
        updateChildVisibility(true, isRootWorldVisible());
        syncStates(!skipSync, false);
    }

    /**
     * Unhandled taps are offered to each PSCUnitView ancestor in turn until one handles them.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (!super.onDoubleTap(e)) {
            ViewParent parent = getParent();

            while (parent != null) {
                if (parent instanceof PSCUnitView && ((PSCUnitView) parent).onDoubleTap(e))
                    break;

                parent = parent.getParent();
            }

            // Returns false even when an ancestor handled the tap; true only when this view's own
            // handling consumed it.
            return false;
        }

        return true;
    }

    /**
     * A fling with either event missing is ignored; an unhandled one bubbles to PSCUnitView
     * ancestors like the tap handlers.
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 != null && e2 != null) {
            boolean consumed = super.onFling(e1, e2, velocityX, velocityY);

            if (!consumed) {
                ViewParent parent = getParent();

                while (parent != null) {
                    if (parent instanceof PSCUnitView && ((PSCUnitView) parent).onFling(e1, e2, velocityX, velocityY))
                        break;

                    parent = parent.getParent();
                }

                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Same bubbling rule as onDoubleTap: ancestors get the event only when this view doesn't
     * consume it.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (!super.onSingleTapConfirmed(e)) {
            ViewParent parent = getParent();

            while (parent != null) {
                if (parent instanceof PSCUnitView && ((PSCUnitView) parent).onSingleTapConfirmed(e))
                    break;

                parent = parent.getParent();
            }

            return false;
        }

        return true;
    }

    /**
     * Same bubbling rule as onDoubleTap for the tap-up event.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        if (!super.onSingleTapUp(e)) {
            ViewParent parent = getParent();

            while (parent != null) {
                if (parent instanceof PSCUnitView && ((PSCUnitView) parent).onSingleTapUp(e))
                    break;

                parent = parent.getParent();
            }

            return false;
        }

        return true;
    }

    // Only the first snap marker past the current offset in the scroll direction is considered
    public final SnapTarget findSnapMarker(String type, int target, boolean horizontalBias, int coord, int current, int viewportSize) {
        // The list order is taken as position order and is not sorted here; coord picks index 0 or
        // 1 of each marker's "data" list.
        ArrayList foundMarkerData = (ArrayList) snapMarkers.get(type);

        int markerIndex = -1;
        ArrayList foundMarker;
        Map foundMarkerAttrs;
        int foundTargetX = 0;
        float animationDuration = 0.4f;
        Number duration;
        int markersCount = foundMarkerData.size();

        int i;

        // Moving forward scans from the first entry; markers at or before the current offset are
        // skipped.
        if (horizontalBias) {
            for (i = 0; i < markersCount; i++) {
                foundMarker = (ArrayList) foundMarkerData.get(i);
                foundMarkerAttrs = (Map) foundMarker.get(1);

                ArrayList newOffset = (ArrayList) foundMarkerAttrs.get("data");
                foundTargetX = ((Number) newOffset.get(coord)).intValue();

                if (foundTargetX <= current)
                    continue;

                // The first marker ahead is taken if the target reaches it or stops less than one
                // viewport short of it. Example: current 0, target 300, viewport 400, marker at
                // 500 gives 200 < 400, so the result is 500.
                if (target >= foundTargetX || foundTargetX - target < viewportSize) {
                    markerIndex = i;
                    duration = (Number) foundMarkerAttrs.get("duration");
                    if (duration != null)
                        animationDuration = duration.floatValue();
                }
                break;
            }
        } else {
            // Moving backward scans from the last entry, skipping markers at or after the current
            // offset.
            for (i = markersCount - 1; i >= 0; i--) {
                foundMarker = (ArrayList) foundMarkerData.get(i);
                foundMarkerAttrs = (Map) foundMarker.get(1);

                ArrayList newOffset = (ArrayList) foundMarkerAttrs.get("data");
                foundTargetX = ((Number) newOffset.get(coord)).intValue();

                if (foundTargetX >= current)
                    continue;

                // Mirrors the forward rule: taken if the target passes the marker or stops less
                // than one viewport before it.
                if (target <= foundTargetX || target - foundTargetX < viewportSize) {
                    markerIndex = i;
                    duration = (Number) foundMarkerAttrs.get("duration");
                    if (duration != null)
                        animationDuration = duration.floatValue();
                }
                break;
            }
        }

        // If the first marker ahead is too far away, or none exists, no snap happens.
        if (markerIndex == -1)
            foundTargetX = -1;

        // Records the hit per axis; animateScrollTo reads these flags on its next call.
        if (type.equals("x"))
            markerHitX = foundTargetX != -1;
        else
            markerHitY = foundTargetX != -1;

        // Falls back to the caller's target with the default 0.4 second duration when nothing
        // snapped.
        return new SnapTarget(animationDuration, foundTargetX != -1 ? foundTargetX : target);
    }

    /**
     * Marks the view detached so offsets are stored but not applied, and allows the current marker
     * to fire again later.
     */
    @Override
    public final void onStop() {
        attached = false;
        lastMarker = null;
    }

    /**
     * Fires the marker's event if its [x, y] lies in the box spanned by the current offset and the
     * target. Example: offset (0, 0) to target (300, 0) fires a marker at (200, 0).
     */
    public final void triggerMarkerIfReached(float progressValue, int targetX, int targetY, ArrayList currentMarker) {
        int markerX = ((Number) ((ArrayList) currentMarker.get(1)).get(0)).intValue();
        int minU = Math.min(targetX, offsetX);
        int maxU = Math.max(targetX, offsetX);

        if (markerX >= minU && markerX <= maxU) {
            int markerY = ((Number) ((ArrayList) currentMarker.get(1)).get(1)).intValue();
            int minV = Math.min(targetY, offsetY);
            int maxV = Math.max(targetY, offsetY);

            if (markerY >= minV && markerY <= maxV) {
                // The marker already fired and the offset still sits exactly on it, so the event
                // isn't sent again.
                if (currentMarker.get(0).equals(lastMarker) && offsetX == ((Number) ((ArrayList) currentMarker.get(1)).get(0)).intValue() && offsetY == ((Number) ((ArrayList) currentMarker.get(1)).get(1)).intValue())
                    return;

                String javascript = "window.core.triggerEvent('" + escapeJavascript(proxyId) + "', 'MARKER', ['" + escapeJavascript(currentMarker.get(0)) + "'])";
                ((WebResourceManager) manager).evaluateJavascript(javascript, null);

                getSyncable().updateProgress("markers", progressValue, true, false);
                lastMarker = (String) currentMarker.get(0);
            }
        }
    }

    /**
     * Loads content in widening areas around the offset and marks the view pending until the chain
     * reports done or failure.
     */
    @Override
    public final void onStart() {
        if (data == null) {
            return;
        }

        // Before the view is attached, it only flags that allocation is needed later.
        if (!attached) {
            needToBeAllocated = true;

            return;
        }

        // The first loader covers just the viewport.
        Rect rect = computeVisibleRect(1);
        AreaLoader task = new AreaLoader(this, 1, rect);

        // results are not used
        sb.b_2.e(ob.a_2.class);
        Executors.newCachedThreadPool();

        ob.b_2 promise = task.load();
        int index = 1;

        // Chains loaders over growing areas until the area stops growing
        while (task != null) {
            int nextIndex = index + 1;
            Rect nextRect = computeVisibleRect(nextIndex);

            // Stops once growth adds nothing because the area is clamped to the content. Example:
            // viewport 400 wide, content 1000 wide gives widths 400, 800 and 1000, then 1000
            // again, which ends the chain if the height is clamped too.
            if (nextIndex > 1 && nextRect.equals(computeVisibleRect(index)))
                task = null;
            else
                task = new AreaLoader(this, nextIndex, nextRect);

            if (task != null) {
                e_2 next = new e_2();
                promise.a(new PromiseChainCallback(next, 1, task));
                promise.b(new ob.d_2(next, 0));
                ob.c_2 progress = new ob.c_2(next, 0);
                promise.e.add(progress);
                promise = next;
            }

            index = nextIndex;
        }

        // Completion and failure callbacks attach to the last promise in the chain.
        promise.a(new LoadDoneCallback(1, this));
        promise.b(new LoadFailCallback(this, 0));

        // Set after the chain is built; the done and fail callbacks handle the outcome.
        pending = true;
    }

    /**
     * Picks the axis with the larger move, then walks that axis's marker order in the direction of
     * travel so that crossed markers fire in the order they are passed.
     */
    public final void checkMarkersBetween(int targetX, int targetY) {
        ArrayList firstMarkers = yMarkers;
        int markerIndex;
        ArrayList currentMarker;
        float progressValue;
        int markersCount;
        int distX = targetX - offsetX;
        int distY = targetY - offsetY;

        // Ties go to the vertical list; distX is then reused to hold the vertical distance.
        if (Math.abs(distX) > Math.abs(distY)) {
            firstMarkers = xMarkers;
        } else {
            distX = distY;
        }

        markersCount = firstMarkers.size();

        // A zero move on the chosen axis fires nothing.
        if (distX > 0) {
            for (markerIndex = 0; markerIndex < markersCount; markerIndex++) {
                progressValue = markersCount > 1 ? 100 * markerIndex / (markersCount - 1) : 0;
                currentMarker = (ArrayList) firstMarkers.get(markerIndex);

                triggerMarkerIfReached(progressValue, targetX, targetY, currentMarker);
            }
        } else if (distX < 0) {
            for (markerIndex = firstMarkers.size() - 1; markerIndex >= 0; markerIndex--) {
                progressValue = markersCount > 1 ? 100 * markerIndex / (markersCount - 1) : 0;
                currentMarker = (ArrayList) firstMarkers.get(markerIndex);

                triggerMarkerIfReached(progressValue, targetX, targetY, currentMarker);
            }
        }
    }

    /**
     * Converts progress into scroll positions: a percentage of the scrollable range for "x" and
     * "y", or a marker position for "markers".
     */
    @Override
    public final void setStackByProgress(String type, float progressValue, boolean animated) {
        // While syncing is true, setDefaultContentOffset moves the scroll views without writing
        // offsetX/offsetY, so scroll callbacks update them instead.
        getSyncable().syncing = true;

        float scrollXValue = -1.0f;
        float scrollYValue = -1.0f;
        ArrayList foundMarker;

        if (type.equals("x")) {
            int contentWidth = ((Number) contentSize.get(0)).intValue();
            Map currentTransform = this.transform;
            // The view width comes from the transform when one is set, and from data's
            // "constraint" otherwise.
            int constraintWidth = currentTransform == null ? ((Number) ((Map) data.get("constraint")).get("width")).intValue() : ((Number) currentTransform.get("width")).intValue();
            // Example: progress 50, content 1000, width 700 gives 50 * 300 / 100 = 150.
            float offsetValue = progressValue * (contentWidth - constraintWidth) / 100.0f;
            scrollXValue = offsetValue;
        } else if (type.equals("y")) {
            int contentHeight = ((Number) contentSize.get(1)).intValue();
            Map currentTransform = this.transform;
            int constraintHeight = currentTransform == null ? ((Number) ((Map) data.get("constraint")).get("height")).intValue() : ((Number) currentTransform.get("height")).intValue();
            float offsetValue = progressValue * (contentHeight - constraintHeight) / 100.0f;
            scrollYValue = offsetValue;
        } else if (type.equals("markers") && sortedMarkers.size() > 0) {
            // Maps progress onto a marker index and clamps it. Example: 5 markers and progress 60
            // give round(2.4) = 2.
            int markerIndex = Math.min(Math.max(0, Math.round(progressValue * (sortedMarkers.size() - 1) / 100)), sortedMarkers.size() - 1);

            if (markerIndex < sortedMarkers.size()) {
                foundMarker = (ArrayList) sortedMarkers.get(markerIndex);
                scrollXValue = ((Number) ((ArrayList) foundMarker.get(1)).get(0)).floatValue();
                scrollYValue = ((Number) ((ArrayList) foundMarker.get(1)).get(1)).floatValue();
            }
        }

        // An axis left at -1 isn't scrolled; the smooth path applies only when attached and
        // animated is false, and every other case jumps.
        if (attached && !animated) {
            if (horizontalScrollView != null && scrollXValue != -1.0f) {
                horizontalScrollView.smoothScrollTo((int) scrollXValue, 0);
            }
            if (verticalScrollView != null && scrollYValue != -1.0f) {
                verticalScrollView.smoothScrollTo(0, (int) scrollYValue);
            }
        } else {
            ArrayList coordinates = new ArrayList();
            coordinates.add(scrollXValue);
            coordinates.add(scrollYValue);

            setDefaultContentOffset(coordinates);
        }
    }

    /**
     * Null throws NullPointerException; otherwise it toggles touch handling on whichever scroll
     * views exist.
     */
    public void setIsUserScroll(Boolean isUserScroll) {
        Objects.requireNonNull(isUserScroll);

        if (horizontalScrollView != null) {
            horizontalScrollView.touchEnabled = isUserScroll;
        }

        if (verticalScrollView != null) {
            verticalScrollView.touchEnabled = isUserScroll;
        }
    }

    /**
     * Builds [name, value] pairs from the marker map the super call stored, then keeps three
     * sorted copies.
     */
    @Override
    public void setMarkers(Map markers) {
        super.setMarkers(markers);

        ArrayList markersData = new ArrayList();
        ArrayList foundMarker;

        for (String key : (Set<String>) this.markers.keySet()) {
            foundMarker = new ArrayList();
            foundMarker.add(key);
            foundMarker.add(this.markers.get(key));
            markersData.add(foundMarker);
        }

        // The copies are shallow, so all three lists share the same pair objects.
        xMarkers = (ArrayList) markersData.clone();
        yMarkers = (ArrayList) markersData.clone();
        sortedMarkers = (ArrayList) markersData.clone();

        // Each list gets its own comparator mode; xMarkers serves horizontal moves, yMarkers
        // vertical moves and sortedMarkers the progress mapping.
        Collections.sort(xMarkers, new MarkerComparator(10));
        Collections.sort(yMarkers, new MarkerComparator(11));
        Collections.sort(sortedMarkers, new MarkerComparator(12));
    }

    /**
     * Stored as given; animateScrollTo and findSnapMarker read it on later calls.
     */
    public void setSnapMarkers(Map snapMarkers) {
        this.snapMarkers = snapMarkers;
    }

    /**
     * Stores the size and pins the content view to exactly that width and height; null or empty
     * input stores the value and leaves the layout alone.
     */
    public void setContentSize(ArrayList contentSize) {
        this.contentSize = contentSize;

        if (contentSize != null && contentSize.size() > 0) {
            int contentWidth = ((Number) this.contentSize.get(0)).intValue();
            int contentHeight = ((Number) this.contentSize.get(1)).intValue();

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();

            if (params == null) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }

            params.width = contentWidth;
            params.height = contentHeight;

            // Layout params alone set the size, and the min and max bounds keep the content view
            // from growing or shrinking away from it.
            contentView.setLayoutParams(params);

            contentView.setMinimumWidth(contentWidth);
            contentView.setMinimumHeight(contentHeight);
            contentView.setMaximumWidth(contentWidth);
            contentView.setMaximumHeight(contentHeight);
        }
    }

    /**
     * Enables or disables scrolling on both scroll views and the content view, and keeps the
     * forced gesture listener in step.
     */
    @Override
    public void setUserInteraction(Boolean userInteraction) {
        super.setUserInteraction(userInteraction);

        if (horizontalScrollView != null)
            horizontalScrollView.scrollEnabled = userInteraction;
        if (verticalScrollView != null)
            verticalScrollView.scrollEnabled = userInteraction;

        contentView.setUserInteraction(userInteraction);

        // The listener is added on the main thread directly; from other threads a task is posted
        // to the main looper instead.
        if (userInteraction) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                addGestureListener("forceGestureDetection", null);
            } else {
                new Handler(Looper.getMainLooper()).post(new FrameRunnable(23, this));
            }
        }
        else {
            removeGestureListener("forceGestureDetection");
        }
    }

    /**
     * Expects [x, y]; an axis of -1 is left unscrolled, and while unattached the offset is only
     * stored.
     */
    public void setDefaultContentOffset(ArrayList offset) {
        int coordinateX = ((Number) offset.get(0)).intValue();
        int coordinateY = ((Number) offset.get(1)).intValue();

        // During a progress sync the stored offset is left for scroll callbacks to update.
        if (!getSyncable().syncing) {
            offsetX = coordinateX;
            offsetY = coordinateY;
        }

        if (!attached) {
            return;
        }

        // Jumps without animation, which triggers onContentScrolled through the scroll view's
        // callbacks.
        if (horizontalScrollView != null && coordinateX != -1) {
            horizontalScrollView.scrollTo(coordinateX, 0);
        }

        if (verticalScrollView != null && coordinateY != -1) {
            verticalScrollView.scrollTo(0, coordinateY);
        }
    }

    /**
     * Only bit value 4 is read: set hides scrollbars on both scroll views, clear shows them; null
     * changes nothing.
     */
    public void setScrollFlags(Integer flags) {
        if (flags != null) {
            boolean disableScrollbars =  (flags & 4) != 0;

            if (horizontalScrollView != null) {
                horizontalScrollView.setVerticalScrollBarEnabled(!disableScrollbars);
                horizontalScrollView.setHorizontalScrollBarEnabled(!disableScrollbars);
            }
            if (verticalScrollView != null) {
                verticalScrollView.setVerticalScrollBarEnabled(!disableScrollbars);
                verticalScrollView.setHorizontalScrollBarEnabled(!disableScrollbars);
            }
        }
    }

    /**
     * Registers on the content view so gestures over the scrolled content reach the callback;
     * before the content view exists the call does nothing.
     */
    @Override
    public final void addGestureListener(String type, GestureCallback callback) {
        PSCUnitView view = contentView;
        if (view != null) {
            view.addGestureListener(type, callback);
        }
    }

    /**
     * Initializes this view and its content view with the same id and data, restores or registers
     * the saved offset, applies the content size and caches the root world view; always returns
     * null.
     */
    @Override
    public final ob.b_2 initialize(ResourceManager manager, String id, Map data) {
        super.initialize(manager, id, data);
        contentView.initialize(manager, id, data);

        // An existing entry restores the offset; otherwise a [0, 0] entry is created, which clear
        // later overwrites.
        if (savedOffsets.get(id) != null) {
            offsetX = ((Number) ((ArrayList) savedOffsets.get(id)).get(0)).intValue();
            offsetY = ((Number) ((ArrayList) savedOffsets.get(id)).get(1)).intValue();
        } else {
            ArrayList value = new ArrayList();
            value.add(0);
            value.add(0);
            savedOffsets.put(id, value);
        }

        // Runs after the content view is initialized, since setContentSize changes its layout
        // params.
        if (data.get("contentSize") != null) {
            setContentSize((ArrayList) data.get("contentSize"));
        }

        ManagedView worldView = getWorldView();

        // Any other world view leaves rootWorldView null, which turns preloading off through
        // isRootWorldVisible.
        if (worldView instanceof PSCRootWorldView) {
            rootWorldView = (PSCRootWorldView) worldView;
        }

        return null;
    }

    /**
     * Bypasses the addView override, which would send the child into the content view.
     */
    private void superAddView(View child, int index) {
        super.addView(child, index);
    }

    // Makes a value safe to embed in a single-quoted JavaScript string
    private static String escapeJavascript(Object value) {
        // Backslashes are escaped first, so the backslashes added for quotes and line breaks
        // aren't doubled.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
}
