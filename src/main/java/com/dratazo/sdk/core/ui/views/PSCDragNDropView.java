/*
 * Makes a layer-stack view draggable by touch and lets it be dropped onto other views of this
 * type, each found by id through the resource manager. Each move repositions the view and calls
 * updateHoverTargets, which tracks the targets under the view's center and sends drag enter and
 * exit events to script. The release calls finishDrop, which picks one hovered target or animates
 * the view back through clearDrop. Each target keeps a droppedUnits map of the views resting on it
 * and republishes it with pushDroppedUnits. While dragging, or while dropped with
 * ignoreStatesWhenDropped set, incoming transforms are only stored.
 */
package com.dratazo.sdk.core.ui.views;

import animation.RenderParams;
import rendering.TransformAnimator;
import viewsupport.DropComparator;
import viewsupport.DropRunnable;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import animation.DropAnimationListener;

import com.dratazo.sdk.core.ui.manager.GestureListener;
import com.dratazo.sdk.core.ui.manager.ResourceManagerImpl;

import app.notify.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import metrics.Metrics;

import org.json.JSONArray;
import org.json.JSONObject;

import units.UpdatableView;

public class PSCDragNDropView extends PSCLayerStackView {

    /**
     * Read as an unboxed Boolean in onTouchEvent, so it must be set, for example through
     * setDraggable, before the first touch arrives.
     */
    public Boolean draggable;
    /**
     * Holds the negated raw screen coordinate of the down event, so adding a later raw coordinate
     * gives the finger's travel; e.g. a down at raw x 120 and a move at 150 give 30.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    /**
     * View position when the gesture started; each move places the view at this point plus the
     * travel, not relative to its current position, so steps do not accumulate.
     */
    public float originalX;
    public float originalY;
    /**
     * True from the down until finishDrop; while true, shouldApplyStates is false, so state-driven
     * transforms do not fight the finger.
     */
    public Boolean dragging;
    /**
     * Down time of the last handled down event; the initial -1 matches no real event time.
     */
    private long handledDownTime = -1;

    /**
     * Capacity of this view as a target; -1 means unlimited in updateHoverTargets.
     */
    public int maxCount;
    /**
     * Ids of the views this one may drop onto; finishDrop gathers its candidates in this order.
     */
    public ArrayList targetIds;
    /**
     * Ids from targetIds whose bounds held this view's center at the last check, kept by
     * updateHoverTargets.
     */
    public ArrayList hoveredTargetIds;
    /**
     * Id of the target this view rests on, or null when it is not dropped.
     */
    public String droppedTargetId;
    /**
     * Used when this view is a target: keys are ids of the views dropped onto it, values are
     * always true, and the size counts against maxCount.
     */
    public HashMap droppedUnits;

    public PSCDragNDropView(Context context) {
        super(context);
    }

    /**
     * False while dragging, and also once dropped when data's ignoreStatesWhenDropped is true;
     * that key must then hold a Boolean, since the cast value is unboxed.
     */
    public final Boolean shouldApplyStates() {
        return !Boolean.TRUE.equals(dragging) && (droppedTargetId == null || !(Boolean) data.get("ignoreStatesWhenDropped"));
    }

    /**
     * Chooses a target for the finished gesture, or throws the view back when nothing is hovered.
     */
    public final void finishDrop() {
        // Check if there is matching target
        if (hoveredTargetIds.size() == 0) {
            clearDrop();
        }
        else {
            // Smart drop target
            Rect boundingBox = getBoundingBox();
            final int objectSurface = boundingBox.width() * boundingBox.height();
            int argumentsCapacity = Metrics.spacing;

            // Prepare potential wrappers
            ArrayList targetIdsToSort = new ArrayList();
            // Walks targetIds rather than hoveredTargetIds so candidates keep the configured order
            // before sorting; within this class hoveredTargetIds is filled only from targetIds, so
            // at least one id survives this filter.
            for (Object targetId : targetIds) {
                if (hoveredTargetIds.indexOf(targetId) != -1) {
                    targetIdsToSort.add(targetId);
                }
            }
            // The initial capacity is only a sizing hint, e.g. 3 candidates give 3 + 5 + 0 = 8
            // slots.
            ArrayList<PSCDragNDropView> wrappersToSort = new ArrayList<PSCDragNDropView>((int)(targetIdsToSort.size() + 5 + targetIdsToSort.size() / 10));
            for (Object targetId : targetIdsToSort) {
                PSCDragNDropView target = (PSCDragNDropView) ((ResourceManagerImpl) manager).findUnit((String)targetId);
                wrappersToSort.add(target);
            }

            // DropComparator receives this view and its area in pixels; the first element after
            // sorting becomes the target, so the comparator alone decides between overlapping
            // targets.
            Collections.sort(
                    wrappersToSort,
                    new DropComparator(this, objectSurface)
            );
            PSCDragNDropView target = wrappersToSort.get(0);
            // Center the element on the target when it is not fully inside it
            Boolean isAnimated = false;
            // Only a view not fully inside the target's bounds is moved; one already inside stays
            // where it was released.
            if (!target.getBoundingBox().contains(getBoundingBox())) {
                isAnimated = true;

                final Rect targetBoundingBox = target.getBoundingBox();
                final Rect objectBoundingBox = getBoundingBox();

                final Map finalFrame = new HashMap();
                // Shifts the current position by the difference of the two centers, e.g. getX()
                // 200, target center x 300 and view center x 250 give left 250.
                finalFrame.put(
                        "left",
                        getX() + (targetBoundingBox.centerX() - objectBoundingBox.centerX())
                );
                finalFrame.put(
                        "top",
                        getY() + (targetBoundingBox.centerY() - objectBoundingBox.centerY())
                );
                // Trigger animation
                animateTransform(finalFrame, null);
            }

            // Push reset reference
            if (
                    droppedTargetId != null &&
                    !droppedTargetId.equals(target.proxyId)
            ) {
                // When the view moves straight from one target to another, it is first removed
                // from the old target's map and that target republishes, so the old target stops
                // listing it.
                UpdatableView previousUnit = ((ResourceManagerImpl) this.manager).findUnit(droppedTargetId);
                if (previousUnit instanceof PSCDragNDropView) {
                    PSCDragNDropView previousTarget = (PSCDragNDropView) previousUnit;
                    previousTarget.droppedUnits.remove(proxyId);
                    previousTarget.pushDroppedUnits();
                }
            }
            // Set before the membership check, so dropping again on the same target keeps the
            // reference but skips the push, callback and lock below.
            droppedTargetId = target.proxyId;
            if (!target.droppedUnits.containsKey(proxyId)) {
                // Push dropped element
                target.droppedUnits.put(proxyId, true);
                target.pushDroppedUnits();

                // Enclose in a callback
                final DropRunnable callback = new DropRunnable(this, 0);
                if (isAnimated == true) {
                    // The 200 ms delay matches the duration set in animateTransform, so the
                    // callback fires once the centering animation has run; without an animation it
                    // runs at once.
                    this.postDelayed(callback, 200);
                }
                else {
                    callback.run();
                }

                // Lock when dropped
                if ((Boolean) data.get("lockWhenDropped")) {
                    // lockWhenDropped must hold a Boolean; setDraggable(0) stops further drags
                    // until clearDrop passes 1.
                    setDraggable(0);
                }
            }
        }
        // Reset on every path after the target is chosen, so suppressed states can apply again.
        dragging = false;
    }

    /**
     * Does nothing unless this view rests on the given target; then it animates back and removes
     * the id from the hovered list so the next release does not pick that target again.
     */
    public final void releaseFromTarget(final String targetId) {
        if (
                droppedTargetId != null &&
                droppedTargetId.equals(targetId)
        ) {
            // Stop
            dragging = false;

            // Throw back
            clearDrop();

            // Update statement
            final int index = hoveredTargetIds.indexOf(targetId);
            if (index != -1) {
                hoveredTargetIds.remove(index);
            }
        }
    }

    /**
     * Always animates back to the stored transform, which setTransform and scaleWhenLaidOut keep
     * updating during the drag, so the view returns to its state-driven place even if it was never
     * dropped; only then is any old target detached.
     */
    public final void clearDrop() {
        animateTransform(this.transform, new DropRunnable(this, 1));
        if (droppedTargetId != null) {

            UpdatableView droppedUnit = ((ResourceManagerImpl) this.manager).findUnit(droppedTargetId);
            if (droppedUnit instanceof PSCDragNDropView) {
                PSCDragNDropView msUnit = (PSCDragNDropView) droppedUnit;
                msUnit.droppedUnits.remove(proxyId);
                msUnit.pushDroppedUnits();
            }

            // Clear dropped reference
            droppedTargetId = null;

            // Unlock back
            if ((Boolean) data.get("lockWhenDropped")) {
                setDraggable(1);
            }
        }
    }

    public final void animateTransform(Map sourceTransform, DropRunnable runnable) {
        final Map currentPosition = transform;
        // Calls the superclass scaleWhenLaidOut directly, skipping this class's override, so an
        // animation is built even while shouldApplyStates is false. A null result means no
        // animation: transform is set back to the map it held on entry and the runnable is not
        // run.
        final RenderParams targetPosition = super.scaleWhenLaidOut(sourceTransform);
        if (targetPosition != null) {
            TransformAnimator animator = new TransformAnimator();
            animator.add(targetPosition);
            animator.getAnimator().setDuration(200);
            animator.prepare();
            final DropAnimationListener listener = new DropAnimationListener(this, animator, currentPosition, runnable, 2);
            animator.getAnimator().addListener(listener);
            animator.start();
        } else {
            this.transform = currentPosition;
        }
    }

    /**
     * Runs on each move and fires OBJECT_DRAG_ENTER or OBJECT_DRAG_EXIT only when a target's hover
     * state flips, so events do not repeat while the center stays on one side. Each id must
     * resolve to a PSCDragNDropView, since the lookup result is cast.
     */
    public final void updateHoverTargets() {
        for (Object rawTargetId : targetIds) {
            String targetId = (String) rawTargetId;
            // Recover matching unit
            PSCDragNDropView targetUnit = (PSCDragNDropView) ((ResourceManagerImpl) this.manager).findUnit(targetId);
            // Check hovered element
            int index = hoveredTargetIds.indexOf(targetId);

            // Example: maxCount 2 with this view and one other already dropped gives size 2
            // against a limit of 3, so the target stays open to the view already on it.
            int targetLimit = targetUnit.maxCount;

            // Check if this unit is dropped inside target
            if (targetUnit.droppedUnits.containsKey(proxyId)) {
                // Increase max if unit is already dropped (don't take it into account for dragging)
                targetLimit += 1;
            }


            // Skip full or muted targets
            if (
                    (targetUnit.maxCount != -1 &&
                     targetUnit.droppedUnits.size() >= targetLimit) ||
                    targetUnit.muted == true
                    ) {
                // A skipped target keeps any hovered entry it had, and no exit event is sent for
                // it.
                continue;
            }

            // If either view is detached, the check counts as a miss.
            Boolean isInside = false;
            if (
                    attached &&
                    targetUnit.attached
                    ) {
                // Check collision
                if (this == targetUnit) {
                    // Do not detect collision with itself
                    isInside = false;
                } else {

                    final Rect objectBoundingBox = getBoundingBox();
                    final Rect targetBoundingBox = targetUnit.getBoundingBox();

                    // Only this view's center point is tested, so the view may hang over the
                    // target's edge and still count as inside.
                    isInside = targetBoundingBox.contains(
                            objectBoundingBox.left + objectBoundingBox.width() / 2,
                            objectBoundingBox.top + objectBoundingBox.height() / 2
                    );

                }
            }
            // Hit
            if (isInside) {
                if (index == -1) {
                    ((ResourceManagerImpl) manager).evaluate(
                            "window.core.triggerEvent('" + proxyId + "', 'OBJECT_DRAG_ENTER', ['" + targetId + "'])",
                            null
                    );
                    hoveredTargetIds.add(targetId);
                }
                // Miss
            } else {
                // An exit also needs both views attached, so a miss caused by detachment leaves
                // the id hovered.
                if (
                        attached &&
                        targetUnit.attached &&
                        index != -1
                        ) {
                    ((ResourceManagerImpl) manager).evaluate(
                            "window.core.triggerEvent('" + proxyId + "', 'OBJECT_DRAG_EXIT', ['" + targetId + "'])",
                            null
                    );
                    hoveredTargetIds.remove(index);
                }
            }
        }
    }

    /**
     * Publishes this target's dropped ids as
     * {"droppedList":{"type":"Units","value":[{"type":"Unit","value":id}, ...]}}, quoted into one
     * script string for updateQueryableSchema. Entry order follows HashMap iteration, which is
     * unspecified; any exception is printed and the push is skipped.
     */
    public final void pushDroppedUnits() {
        try {
            // Build dropped IDs
            JSONArray entries = new JSONArray();
            for (Object obj : droppedUnits.entrySet()) {
                Map.Entry entry = (Map.Entry) obj;
                JSONObject droppedUnitValue = new JSONObject();
                droppedUnitValue.put("type", "Unit");
                droppedUnitValue.put("value", entry.getKey());
                entries.put(droppedUnitValue);
            }
            // Describe JSON Schema format
            JSONObject droppedList = new JSONObject();
            droppedList.put("type", "Units");
            droppedList.put("value", entries);
            // Prepare invocation
            JSONArray args = new JSONArray();
            JSONObject allArg = new JSONObject();
            allArg.put("droppedList", droppedList);
            args.put(allArg);
            ((ResourceManagerImpl) manager).evaluate(
                    "window.core.triggerFunction('" + proxyId + "', 'updateQueryableSchema', [" + JsonUtils.quote(allArg.toString(), true) + "])", null
            );
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Always returns false, so children still receive their events, but onTouchEvent runs
        // first so a drag can start from a down aimed at a child; that same down may then come
        // back through dispatch.
        return this.onTouchEvent(event) && false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        // Check interaction
        if (!getUserInteraction()) {
            return false;
        }

        // Check drag
        if (!draggable) {
            return super.onTouchEvent(event);
        }

        // Once dragging is possible, ancestors such as scrolling pagers must not take the gesture;
        // interception is allowed again on up and cancel.
        this.getParent().requestDisallowInterceptTouchEvent(true);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                PointF rotatedEvent = new PointF(
                        event.getRawX() + touchOffsetX,
                        event.getRawY() + touchOffsetY
                );

                // Sums the rotation of every ancestor view in radians and rotates the travel by
                // its negative, turning screen travel into the parent's axes; e.g. a parent
                // rotated 90 degrees turns travel (10, 0) into (0, -10).
                double alpha = 0.0;
                ViewParent node = this.getParent();
                while (node != null) {
                    if (node instanceof View) {
                        alpha += ((View)node).getRotation() * Math.PI / 180.0f;
                    }
                    node = node.getParent();
                }

                double rotatedEventX = rotatedEvent.x * Math.cos(alpha)+ rotatedEvent.y * Math.sin(alpha);
                double rotatedEventY = rotatedEvent.x * -Math.sin(alpha) + rotatedEvent.y * Math.cos(alpha);

                rotatedEvent.set((float)rotatedEventX, (float)rotatedEventY);
                // Zero duration places the view at once.
                this.
                    animate()
                    .x(originalX + rotatedEvent.x)
                    .y(originalY + rotatedEvent.y)
                    .setDuration(0)
                    .start();
                // Proceed with collision check
                updateHoverTargets();
                break;
            case MotionEvent.ACTION_DOWN:
                // The same down may arrive from onInterceptTouchEvent and again from dispatch
                if (event.getDownTime() == handledDownTime) {
                    break;
                }
                handledDownTime = event.getDownTime();
                // Check if exists
                if (gestures.containsKey("touchdown")) {
                    ((GestureListener) gestures.get("touchdown")).handle(
                        buildGestureEvent("touchdown", event)
                    );
                }

                // Evaluate touch offset
                touchOffsetX = -event.getRawX();
                touchOffsetY = -event.getRawY();

                // Register start position
                originalX = this.getX();
                originalY = this.getY();
                // Bring to front if necessary
                if ((Boolean)data.get("zIndexBoost")) {
                    // zIndexBoost must hold a Boolean; bringToFront reorders the parent's
                    // children, and the layout request and invalidations make the new order
                    // visible.
                    ViewParent parent = getParent();
                    bringToFront();
                    invalidate();
                    parent.requestLayout();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).invalidate();
                    }
                }
                // Start dragging
                dragging = true;
                // Notify events
                ((ResourceManagerImpl) manager).evaluate(
                        "window.core.triggerEvent('" + proxyId + "', 'OBJECT_DRAG_START')",
                        null
                );
                break;
            // Up and cancel both resolve the drop and allow interception again; only up fires the
            // touchup gesture.
            case MotionEvent.ACTION_UP:
                // Drop reference if any
                finishDrop();

                this.getParent().requestDisallowInterceptTouchEvent(false);
                if (gestures.containsKey("touchup")) {
                    ((GestureListener) gestures.get("touchup")).handle(
                            buildGestureEvent("touchup", event)
                    );
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Drop reference if any
                finishDrop();

                this.getParent().requestDisallowInterceptTouchEvent(false);
        }

        // Every event is consumed while dragging is enabled, so this view keeps receiving the rest
        // of the gesture.
        return true;
    }

    @Override
    public final RenderParams scaleWhenLaidOut(Map source) {
        // While states are suppressed, the transform is only stored, and null tells the caller
        // there is nothing to animate; clearDrop later animates back to it.
        if (shouldApplyStates()) {
            return super.scaleWhenLaidOut(source);
        } else {
            transform = source;
            return null;
        }
    }

    @Override
    public void setTransform(Map source) {
        if (shouldApplyStates()) {
            super.setTransform(source);
        } else {
            transform = source;
        }
    }

    public void setDraggable(Number newValue) {
        // Any nonzero value enables dragging.
        draggable = (newValue.intValue() != 0);
    }

    public void setMax(Number newValue) {
        maxCount = newValue.intValue();
    }
}
