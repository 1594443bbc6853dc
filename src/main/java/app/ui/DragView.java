/*
 * Makes a view element follow the finger, track which neighbouring elements its centre lies over,
 * and on release either snap back to its stored transform or register as dropped on the best
 * overlapping target. Touch down records offsets and sends OBJECT_DRAG_START to the script engine.
 * Each move repositions the view and calls updateOverlaps, and up or cancel calls handleDrop or
 * cancelDrop. Transforms pushed from script go through setTransform or animateTransform, which
 * hold them back while dragging or dropped, and then through applyDragState. When position, size
 * or rotation are bound, applyDragState treats each change as a programmatic drag, ended by
 * pendingTask after 150 ms without changes. Drop state is shared between views: droppedOnId names
 * this view's target, and each target's dropUnits holds the ids dropped onto it.
 */
package app.ui;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.animation.AnimatedProperty;
import app.animation.AnimationController;
import app.element.Element;
import app.listeners.AnimationEndListener;
import app.notify.JsonUtils;
import com.dratazo.sdk.core.ui.manager.ItemsDispatcher;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import com.dratazo.sdk.core.ui.manager.V8Manager;

public final class DragView extends StackSelectorView {
    /**
     * Set at touch down to the negated raw coordinates, so adding the current raw coordinates
     * gives the finger's displacement since the down.
     */
    public float touchOffsetX = 0f;
    public float touchOffsetY = 0f;
    /**
     * The view's x and y at touch down; move events place the view at these plus the displacement.
     */
    public float startX = 0f;
    public float startY = 0f;

    /**
     * neighborIds are the candidate targets; overlappingIds are those whose bounds currently
     * contain this view's centre, in the order they were entered.
     */
    public final ArrayList<String> neighborIds = new ArrayList<>();
    public final ArrayList<String> overlappingIds = new ArrayList<>();

    public String droppedOnId = null;
    /**
     * Used as a set of ids of views dropped onto this one; values are always true, and only the
     * keys and size are read.
     */
    public final HashMap<String, Boolean> dropUnits = new HashMap<>();

    /**
     * True when the "binded" property list has an entry whose "property" is one of
     * TRANSFORM_PROPERTIES.
     */
    public boolean bindsTransform = false;
    /**
     * True between the synthetic touchdown sent by applyDragState and the touchup sent by
     * finishTouch.
     */
    public boolean touchActive = false;
    public boolean ignoreDrag = false;
    /**
     * Set by onInterceptTouchEvent right after it has processed an ACTION_DOWN, so onTouchEvent
     * can skip the same down when it arrives a second time.
     */
    private boolean downSeen = false;
    /**
     * Snapshot of STATE_KEYS from the last transform seen; null means the next transform only
     * becomes the baseline.
     */
    public HashMap<String, Object> lastState = null;

    /**
     * A single instance is kept so removeCallbacks can cancel an earlier post before it is posted
     * again.
     */
    public final DragRunnable pendingTask = new DragRunnable(this, 0);

    /**
     * True from touch down until up, cancel or releaseDrop.
     */
    public Boolean dragging = false;
    public Boolean draggable = false;
    /**
     * Capacity of dropUnits as a target; -1 means unlimited.
     */
    public int maxCount = -1;

    public DragView(Context context) {
        super(context);
    }

    public static final String[] STATE_KEYS = {"left", "top", "width", "height", "rotate"};
    public static final HashSet<String> TRANSFORM_PROPERTIES = new HashSet<>(Arrays.asList("position", "width", "height", "rotation"));

    /**
     * Always returns all five keys, with null for missing keys or a null map, so two snapshots can
     * be compared key by key.
     */
    public static HashMap<String, Object> pickStateKeys(Map map) {
        HashMap<String, Object> picked = new HashMap<>();
        for (String key : STATE_KEYS) {
            picked.put(key, map != null ? map.get(key) : null);
        }
        return picked;
    }

    @Override
    public final AnimatedProperty animateTransform(Map map) {
        AnimatedProperty animatedProperty;
        if (canApplyTransform()) {
            animatedProperty = super.animateTransform(map);
            applyDragState(map);
        } else {
            animatedProperty = null;
            this.transform = map;
            applyDragState(map);
        }
        return animatedProperty;
    }

    @Override
    public final void clear() {
        // finishTouch runs before the flags are reset, so a pending touchup is still sent for an
        // active programmatic drag.
        finishTouch(false);
        this.ignoreDrag = false;
        this.bindsTransform = false;
        this.lastState = null;
        super.clear();
    }

    /**
     * Cancels the pending end-of-drag task. With reset set, it also drops the snapshot so the next
     * transform becomes a fresh baseline. touchup is sent only if a programmatic drag was active.
     */
    public final void finishTouch(boolean reset) {
        boolean wasActive = this.touchActive;
        this.touchActive = false;
        removeCallbacks(this.pendingTask);
        if (reset) {
            this.lastState = null;
        }
        if (wasActive) {
            final UiEventListener listener = this.manager;
            if (listener != null) {
                final StringBuilder sb = new StringBuilder();
                sb.append("window.core.triggerEvent('");
                sb.append(this.elementId);
                sb.append("', 'touchup')");
                ((V8Manager) listener).evaluateScript(sb.toString(), null);
            }
        }
    }

    @Override
    public final void onPause() {
        finishTouch(false);
        this.ready = false;
    }

    /**
     * For example, a binded list [{property: "width"}] gives true, while [{property: "opacity"}],
     * a non-list value or no properties give false.
     */
    public final void updateBindingFlag() {
        boolean found = false;
        Map bindings = this.properties;
        if (bindings != null) {
            Object bound = bindings.get("binded");
            if (bound instanceof List) {
                for (Object binding : (List<?>) bound) {
                    if (binding instanceof Map && TRANSFORM_PROPERTIES.contains(((Map<?, ?>) binding).get("property"))) {
                        found = true;
                        break;
                    }
                }
            }
        }
        this.bindsTransform = found;
    }

    /**
     * Booleans are returned as they are and non-zero numbers count as true. For example, 1 gives
     * true, while 0, the string "true" or a missing key give false.
     */
    public final boolean getBooleanOption(String key) {
        Map props = this.properties;
        if (props != null) {
            Object value = props.get(key);
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
            if (value instanceof Number && ((Number) value).intValue() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Targets are the neighbours that are also overlapping, kept in neighbour order.
     * AreaComparator, built with this view's area, orders them, and the first one becomes the drop
     * target.
     */
    public final void handleDrop() {
        Element otherView;
        HashMap<String, Object> centeredState;
        Rect selfRect = getBoundingBox();
        int selfArea = selfRect.width() * selfRect.height();
        ArrayList<String> ids = new ArrayList<>();
        if (this.neighborIds != null) {
            for (Object nid : this.neighborIds) {
                String unitName = (String) nid;
                if (this.overlappingIds.indexOf(unitName) != -1) {
                    ids.add(unitName);
                }
            }
        }
        ArrayList<DragView> candidates = new ArrayList<>();
        for (String unitName : ids) {
            candidates.add((DragView) ((V8Manager) this.manager).getElement(unitName));
        }
        Collections.sort(candidates, new AreaComparator(this, selfArea));
        DragView best = (DragView) candidates.get(0);

        Rect targetRect = best.getBoundingBox();
        HashMap<String, Boolean> targetDrops = best.dropUnits;
        Rect selfRectNow = getBoundingBox();
        boolean recentered = false;
        // Move into the target when it does not fully contain this view.
        if (!targetRect.contains(selfRectNow)) {
            // The view is shifted by the distance between the two centres. For example, target
            // centre x 300, own centre x 250 and getX 100 give left 150.
            centeredState = new HashMap<>();
            centeredState.put("left", this.getX() + (targetRect.centerX() - selfRectNow.centerX()));
            centeredState.put("top", this.getY() + (targetRect.centerY() - selfRectNow.centerY()));
            this.animateTo(centeredState, null);
            recentered = true;
        }

        // When moving from one target to another, the old target forgets this view and republishes
        // its list.
        if (this.droppedOnId != null && !this.droppedOnId.equals(best.elementId)) {
            otherView = ((V8Manager) this.manager).getElement(this.droppedOnId);
            if (otherView instanceof DragView) {
                DragView previous = (DragView) otherView;
                previous.dropUnits.remove(this.elementId);
                previous.sendDroppedUnits();
            }
        }

        this.droppedOnId = best.elementId;
        // Only a first drop onto this target publishes the list and runs DragRunnable kind 1.
        // After recentring, it waits 200 ms, the length of animateTo's animation.
        if (!targetDrops.containsKey(this.elementId)) {
            targetDrops.put(this.elementId, true);
            best.sendDroppedUnits();
            DragRunnable action = new DragRunnable(this, 1);
            if (recentered) {
                postDelayed(action, 200L);
            } else {
                action.run();
            }
            if ((Boolean) this.properties.get("lockWhenDropped")) {
                // Dragging stays disabled until cancelDrop turns it back on.
                setDraggable(0);
            }
        }
    }

    /**
     * Every early return still stores the snapshot, so the next call compares against the latest
     * transform. A snapshot is only compared when the transform is bound, the view is ready and it
     * is not dragging, ignoring or locked in a drop.
     */
    public final void applyDragState(Map map) {
        updateBindingFlag();
        if (!this.bindsTransform) {
            this.lastState = pickStateKeys(map);
            return;
        }
        if (this.ignoreDrag || this.dragging || (this.droppedOnId != null && getBooleanOption("lockWhenDropped"))) {
            this.lastState = pickStateKeys(map);
            return;
        }
        if (!this.ready) {
            this.lastState = pickStateKeys(map);
            return;
        }

        HashMap<String, Object> current = pickStateKeys(map);
        HashMap<String, Object> previous = this.lastState;
        if (previous == null) {
            this.lastState = current;
            return;
        }

        boolean changed = false;
        // A key counts as changed when the values differ by equals. For example, left going from
        // 10 to 12 counts, null to null does not, and Integer 10 against Double 10.0 counts
        // because the boxed types differ.
        for (String key : STATE_KEYS) {
            Object oldValue = previous.get(key);
            Object newValue = current.get(key);
            if (!(oldValue == null && newValue == null) && !Objects.equals(oldValue, newValue)) {
                changed = true;
                break;
            }
        }

        if (!changed) {
            this.lastState = current;
            return;
        }

        this.lastState = current;
        // A bound transform change is treated as a programmatic drag.
        if (!this.touchActive) {
            // Set before the events are sent, so later changes in the same programmatic drag do
            // not send touchdown again.
            this.touchActive = true;
            final UiEventListener listener = this.manager;
            if (listener != null) {
                final StringBuilder sb = new StringBuilder();
                sb.append("window.core.triggerEvent('");
                sb.append(this.elementId);
                sb.append("', 'touchdown')");
                ((V8Manager) listener).evaluateScript(sb.toString(), null);
                final UiEventListener listener2 = this.manager;
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("window.core.triggerEvent('");
                sb2.append(this.elementId);
                sb2.append("', 'OBJECT_DRAG_START')");
                ((V8Manager) listener2).evaluateScript(sb2.toString(), null);
            }
        }

        // Recomputing overlaps here makes enter and exit events fire during a programmatic drag as
        // they do during a finger drag.
        updateOverlaps();
        // Ends the drag once no further changes arrive.
        removeCallbacks(this.pendingTask);
        postDelayed(this.pendingTask, 150L);
    }

    /**
     * A transform is applied only when not dragging and either not dropped or with neither
     * ignoreStatesWhenDropped nor lockWhenDropped set.
     */
    public final boolean canApplyTransform() {
        return !this.dragging
                && (this.droppedOnId == null
                || (!getBooleanOption("ignoreStatesWhenDropped")
                && !getBooleanOption("lockWhenDropped")));
    }

    /**
     * Acts only when id is the current target. It animates back through cancelDrop and forgets
     * that overlap, so the next updateOverlaps can send OBJECT_DRAG_ENTER for it again.
     */
    public final void releaseDrop(String id) {
        String currentDrop = this.droppedOnId;
        if (currentDrop != null && currentDrop.equals(id)) {
            this.dragging = false;
            cancelDrop();
            int position = this.overlappingIds.indexOf(id);
            if (position != -1) {
                this.overlappingIds.remove(position);
            }
        }
    }

    public final void cancelDrop() {
        // Animates back to the stored transform over 200 ms and hands DragRunnable kind 2 to the
        // animation's end listener, then clears the target's record of this view.
        this.animateTo(this.transform, new DragRunnable(this, 2));

        String oldDropId = this.droppedOnId;
        if (oldDropId != null) {
            Element otherView = ((V8Manager) this.manager).getElement(oldDropId);
            if (otherView instanceof DragView) {
                DragView oldDrag = (DragView) otherView;
                oldDrag.dropUnits.remove(this.elementId);
                oldDrag.sendDroppedUnits();
            }

            this.droppedOnId = null;
            if ((Boolean) this.properties.get("lockWhenDropped")) {
                setDraggable(1);
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Runs onTouchEvent on every event on its way to the children and returns false, so the
        // children still receive it.
        this.downSeen = false;
        this.onTouchEvent(event);
        this.downSeen = event.getActionMasked() == MotionEvent.ACTION_DOWN;
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // With user interaction off, the event is not consumed.
        if (!this.getUserInteraction()) {
            return false;
        }
        if (!this.draggable) {
            return super.onTouchEvent(event);
        }
        // Stops parent containers from taking over the gesture while this view is dragged.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        int eventAction = event.getActionMasked();
        HashMap<String, ItemsDispatcher> dispatchActions = gestureListeners;

        // The action codes are the MotionEvent constants: 0 down, 1 up, 2 move and 3 cancel.
        if (eventAction != 0) {
            if (eventAction != 1) {
                if (eventAction == 2) {
                    PointF p = new PointF(this.touchOffsetX + event.getRawX(), this.touchOffsetY + event.getRawY());
                    // Undo the rotation of the parents so the view follows the finger.
                    double angle = 0.0;
                    for (ViewParent vp = this.getParent(); vp != null; vp = vp.getParent()) {
                        if (vp instanceof View) {
                            angle += ((View) vp).getRotation() * Math.PI / 180.0;
                        }
                    }
                    // Rotates the displacement by minus the summed parent angle. With a parent at
                    // 90 degrees, p (10, 0) becomes (0, -10).
                    double sin = Math.sin(angle);
                    double cos = Math.cos(angle);
                    float nx = (float) (p.x * cos + p.y * sin);
                    float ny = (float) (p.x * (-sin) + p.y * cos);
                    p.set(nx, ny);

                    // A zero duration moves the view at once.
                    this.animate()
                            .x(this.startX + p.x)
                            .y(this.startY + p.y)
                            .setDuration(0L)
                            .start();
                    updateOverlaps();
                    return true;
                }
                if (eventAction == 3) {
                    // Cancel ends the drag like up does, but without dispatching a touchup
                    // gesture.
                    if (this.overlappingIds.size() == 0) {
                        cancelDrop();
                    } else {
                        handleDrop();
                    }
                    this.dragging = false;
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
            } else {
                if (this.overlappingIds.size() == 0) {
                    cancelDrop();
                } else {
                    handleDrop();
                }
                this.dragging = false;
                this.getParent().requestDisallowInterceptTouchEvent(false);
                if (dispatchActions.containsKey("touchup")) {
                    ItemsDispatcher dispatcher = dispatchActions.get("touchup");
                    dispatcher.dispatchItems(this.buildGestureEvent("touchup", event));
                }
                return true;
            }

        } else {
            // A touch-down already handled while intercepting is not handled a second time.
            if (this.downSeen) {
                this.downSeen = false;
                return true;
            }
            if (dispatchActions.containsKey("touchdown")) {
                ItemsDispatcher dispatcher = dispatchActions.get("touchdown");
                dispatcher.dispatchItems(this.buildGestureEvent("touchdown", event));
            }

            // The offsets are negated so a later raw position added to them gives the
            // displacement.
            this.touchOffsetX = -event.getRawX();
            this.touchOffsetY = -event.getRawY();
            this.startX = this.getX();
            this.startY = this.getY();
            // With zIndexBoost, the view is raised above its siblings and the parent is laid out
            // and redrawn.
            if ((Boolean) this.properties.get("zIndexBoost")) {
                this.bringToFront();
                this.invalidate();
                ViewParent parent = this.getParent();
                parent.requestLayout();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).invalidate();
                }
            }

            this.dragging = true;
            // Any programmatic drag is ended, with its touchup sent if active, and its snapshot is
            // cleared before the finger drag starts.
            this.finishTouch(true);
            final UiEventListener listener = this.manager;
            final StringBuilder sb = new StringBuilder();
            sb.append("window.core.triggerEvent('");
            sb.append(this.elementId);
            sb.append("', 'OBJECT_DRAG_START')");
            ((V8Manager) listener).evaluateScript(sb.toString(), null);
            return true;
        }
        // Other actions, such as extra pointers, are consumed without effect.
        return true;
    }

    public final void animateTo(final Map map, final DragRunnable dragRunnable) {
        // The previous transform is kept for the end listener. When the base call yields nothing
        // to animate, it is restored.
        final Map prev = this.transform;
        final AnimatedProperty prop = super.animateTransform(map);
        if (prop != null) {
            final AnimationController ctrl = new AnimationController();
            ctrl.addAnimation(prop);
            // The duration is set and begin is called before the end listener is attached; start
            // runs last.
            ctrl.getValueAnimator().setDuration(200L);
            ctrl.begin();
            ctrl.getValueAnimator().addListener(new AnimationEndListener(this, ctrl, prev, dragRunnable, 2));
            ctrl.start();
        } else {
            this.transform = prev;
        }
    }

    public final void updateOverlaps() {
        for (final String unitName : this.neighborIds) {
            final DragView other = (DragView) ((V8Manager) this.manager).getElement(unitName);
            final int position = this.overlappingIds.indexOf(unitName);
            // A target counts this view once it holds it, so it is allowed one more entry. For
            // example, maxCount 2 with dropUnits {a, b} skips view c (2 >= 2), while view a gets
            // limit 3 and is checked.
            final int maxAllowed = other.dropUnits.containsKey(this.elementId) ? other.maxCount + 1 : other.maxCount;
            if (other.maxCount != -1 && other.dropUnits.size() >= maxAllowed) {
                // Full or muted targets are skipped, and the overlap entry this view holds for
                // them is left unchanged.
                continue;
            }
            if (other.muted) {
                continue;
            }
            boolean contains = false;
            if (this.ready && other.ready) {
                if (this != other) {
                    final Rect selfRect = this.getBoundingBox();
                    final Rect otherRect = other.getBoundingBox();
                    // Overlap is judged only by whether this view's centre lies inside the other
                    // view's bounds.
                    contains = otherRect.contains(selfRect.left + selfRect.width() / 2, selfRect.top + selfRect.height() / 2);
                }
                if (contains) {
                    if (position == -1) {
                        final UiEventListener listener = this.manager;
                        final StringBuilder sb = new StringBuilder();
                        sb.append("window.core.triggerEvent('");
                        sb.append(this.elementId);
                        sb.append("', 'OBJECT_DRAG_ENTER', ['");
                        sb.append(unitName);
                        sb.append("'])");
                        ((V8Manager) listener).evaluateScript(sb.toString(), null);
                        this.overlappingIds.add(unitName);
                    }
                    continue;
                }
            }
            // Exit fires only when both views are ready and the neighbour was listed as
            // overlapping.
            if (this.ready && other.ready && position != -1) {
                final UiEventListener listener2 = this.manager;
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("window.core.triggerEvent('");
                sb2.append(this.elementId);
                sb2.append("', 'OBJECT_DRAG_EXIT', ['");
                sb2.append(unitName);
                sb2.append("'])");
                ((V8Manager) listener2).evaluateScript(sb2.toString(), null);
                this.overlappingIds.remove(position);
            }
        }
    }

    /**
     * Publishes {"droppedList": {"type": "Units", "value": [{"type": "Unit", "value": id}, ...]}};
     * entries follow HashMap iteration order. On a JSON error, the stack trace is printed and
     * nothing is sent.
     */
    public final void sendDroppedUnits() {
        try {
            final JSONArray entries = new JSONArray();
            for (final Map.Entry<String, Boolean> entry : this.dropUnits.entrySet()) {
                final JSONObject unitValue = new JSONObject();
                unitValue.put("type", "Unit");
                unitValue.put("value", entry.getKey());
                entries.put(unitValue);
            }
            final JSONObject unitsList = new JSONObject();
            unitsList.put("type", "Units");
            unitsList.put("value", entries);
            final JSONArray args = new JSONArray();
            final JSONObject argMap = new JSONObject();
            argMap.put("droppedList", unitsList);
            args.put(argMap);
            final UiEventListener listener = this.manager;
            final StringBuilder sb = new StringBuilder();
            sb.append("window.core.triggerFunction('");
            sb.append(this.elementId);
            sb.append("', 'updateQueryableSchema', [");
            sb.append(JsonUtils.toJsParseString(argMap.toString(), true));
            sb.append("])");
            ((V8Manager) listener).evaluateScript(sb.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDraggable(final Number number) {
        // Any non-zero number enables dragging.
        this.draggable = (number.intValue() != 0);
    }

    public void setMax(final Number number) {
        this.maxCount = number.intValue();
    }

    /** The drop targets (the ids of the page's other drag and drop elements), given by the core. */
    public void setNeighborIds(final ArrayList ids) {
        this.neighborIds.clear();
        this.neighborIds.addAll(ids);
    }

    @Override
    public void setTransform(Map map) {
        // Same gate as animateTransform, but the base class applies the transform without
        // animating it.
        if (this.canApplyTransform()) {
            super.setTransform(map);
        } else {
            this.transform = map;
        }
        this.applyDragState(map);
    }

    @Override
    public final void onConfigure(Map map) {
        super.onConfigure(map);
        this.updateBindingFlag();
        if (this.bindsTransform) {
            // Seeds the snapshot from the configured transform, so the first bound change
            // afterwards is compared against it and not just taken as the baseline.
            this.lastState = pickStateKeys(this.transform);
        }
    }

}
