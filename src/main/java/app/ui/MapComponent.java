/*
 * Hosts a map widget and translates its pan position and zoom to and from 0 to 100 percentages
 * that a sync controller exchanges with other components. setValue takes incoming x, y, zoom or
 * markers percentages and moves the widget; canApply does the reverse and sends the widget's
 * current percentages out. Creating, updating and hiding the widget go through MapTask instances,
 * which run inline on the main thread or are posted to it from onReady, onDataReady and onHidden.
 * markerNames is rebuilt in sorted order by setMarkers so that a percentage can pick a marker.
 */
package app.ui;

import android.content.Context;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;

import app.sync.SyncTarget;
import app.sorting.BeaconComparator;
import app.concurrent2.DelayedRender;
import geo.GeoBounds;
import zoom.ZoomController;
import app.touch.MapWidget;
import mapping.GeoProjection;
import syncing.SyncController;
import viewstate.ViewState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Map view whose position and zoom can be driven by, and synchronized with,
 * other components.
 */
public final class MapComponent extends TransformLayout implements SyncTarget {

    public MapWidget mapWidget;
    public ViewState viewState;
    /**
     * setValue schedules a follow-up MapTask only while this holds -1, and it overwrites this with
     * the current time on every call.
     */
    public long lastUpdateTime;
    /**
     * Created lazily by getSyncable; call that method rather than reading this field, which may
     * still be null.
     */
    public SyncController syncHelper;

    public String defaultMarker;
    /**
     * Marker keys in comparator order, rebuilt by setMarkers; setValue indexes into this list by
     * percentage.
     */
    public ArrayList markerNames;
    /**
     * setValue and canApply read maxZoom whenever minZoom is non-null, so the two bounds must be
     * set together.
     */
    public Number minZoom;
    public Number maxZoom;
    public String title;
    /** The manager as the script host the map reports its markers to; set on bind. */
    public com.dratazo.sdk.core.ui.manager.ScriptHost scriptHost = null;

    /**
     * The manager is kept as the script host only when it implements that type; otherwise
     * scriptHost stays null.
     */
    @Override
    public binding.BindResult initialize(com.dratazo.sdk.core.ui.manager.UiEventListener manager, String id, Map data) {
        binding.BindResult result = super.initialize(manager, id, data);
        if (manager instanceof com.dratazo.sdk.core.ui.manager.ScriptHost) {
            this.scriptHost = (com.dratazo.sdk.core.ui.manager.ScriptHost) manager;
        }
        return result;
    }

    public MapComponent(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // With user interaction off, the event is refused here, so neither this view nor its
        // children receive it.
        if (!getUserInteraction()) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Reads the marker's extent map under keys n, e, s and w and converts string values with
     * Double.valueOf, so an unparsable string throws NumberFormatException. A missing marker, or
     * an extent that is not a map, does nothing.
     */
    public final void applyExtent(String markerName) {
        Object marker = this.markers.get(markerName);
        if (!(marker instanceof Map)) {
            return;
        }
        Object north;
        Object extentMap = ((Map) marker).get("extent");
        if (extentMap instanceof Map) {
            Map extent = (Map) extentMap;
            Object south = extent.get("n");
            Object east = extent.get("e");
            Object north2 = extent.get("s");
            Object west = extent.get("w");
            if (south instanceof String) {
                north = Double.valueOf((String) south);
            } else {
                north = south;
            }
            if (east instanceof String) {
                east = Double.valueOf((String) east);
            }
            if (north2 instanceof String) {
                north2 = Double.valueOf((String) north2);
            }
            if (west instanceof String) {
                west = Double.valueOf((String) west);
            }
            // The four values are passed to GeoBounds in the order they were read from the n, e, s
            // and w keys.
            this.mapWidget.zoomToBounds(new GeoBounds(
                    ((Number) north).doubleValue(),
                    ((Number) east).doubleValue(),
                    ((Number) north2).doubleValue(),
                    ((Number) west).doubleValue()), false, true, false);
        }
    }

    @Override
    public SyncController getSyncable() {
        if (this.syncHelper == null) {
            this.syncHelper = new SyncController(this);
        }
        return this.syncHelper;
    }

    @Override
    public final void onReady() {
        super.onReady();
        // Runs only when dirty. Creation comes before the update so that the update finds a
        // widget; inline on the main thread both run in order, and posting keeps the same order on
        // the view's queue.
        if (this.dirty) {
            // Tasks run at once on the UI thread, otherwise they are posted to it.
            if (this.mapWidget == null) {
                MapTask createTask = new MapTask(this, 0);
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    createTask.run();
                } else {
                    post(createTask);
                }
            }
            MapTask updateTask = new MapTask(this, 2);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                updateTask.run();
                return;
            }
            post(updateTask);
        }
    }

    /**
     * Applies one synced property from a percentage between 0 and 100, then schedules a follow-up
     * task.
     */
    @Override
    public final void setValue(String property, float value, boolean fromUser) {
        getSyncable().markReceived();
        // The value is clamped to 0 to 100, scaled onto the list indices and rounded. With 5
        // names, value 60 gives round(2.4) = 2 and value 100 gives 4. An empty list yields index
        // -1, which the range check rejects.
        if (property.equals("markers")) {
            int index = Math.min(Math.max(0,
                    Math.round((Math.max(Math.min(value, 100.0f), 0.0f) * ((float) (this.markerNames.size() - 1))) / 100.0f)),
                    this.markerNames.size() - 1);
            if (index >= 0 && index < this.markerNames.size()) {
                String markerName = (String) this.markerNames.get(index);
                post(new DelayedRender(15, this, markerName, false));
            }
            return;
        }
        GeoBounds extent = this.viewState.bounds;
        GeoBounds boundingBox = this.mapWidget.getBoundingBox();
        float zoom = this.mapWidget.getZoomLevel();
        PointF extentStart = null;
        PointF extentEnd = null;
        PointF boundingBoxStart = null;
        PointF boundingBoxEnd = null;
        // Projects the corners of the allowed extent and of the visible box to pixels at the
        // current zoom. If either bounds object is missing, x and y updates are skipped.
        if (!(extent == null || boundingBox == null)) {
            extentStart = GeoProjection.toPixels(extent.east, extent.west, zoom, null);
            extentEnd = GeoProjection.toPixels(extent.north, extent.south, zoom, null);
            boundingBoxStart = GeoProjection.toPixels(boundingBox.east, boundingBox.west, zoom, null);
            boundingBoxEnd = GeoProjection.toPixels(boundingBox.north, boundingBox.south, zoom, null);
        }
        if (property.equals("x") && extentStart != null && extentEnd != null && boundingBoxStart != null && boundingBoxEnd != null) {
            // target = (extent width − visible width) × value / 100 + extent start, and the scroll
            // delta is the target minus the current box start. For example, an extent of 0..1000
            // px with the box at 200..400 and value 50 gives 800 × 0.5 − 200 = 200 px.
            this.mapWidget.zoomController.scrollBy((int) ((extentEnd.x - extentStart.x - (boundingBoxEnd.x - boundingBoxStart.x)) * value / 100.0f + extentStart.x - boundingBoxStart.x), 0, false);
        } else if (property.equals("y") && extentStart != null && extentEnd != null && boundingBoxStart != null && boundingBoxEnd != null) {
            // y uses 100 − value, so value 100 maps to the extent's start y and value 0 to the far
            // end of the scrollable range.
            this.mapWidget.zoomController.scrollBy(0, (int) ((extentEnd.y - extentStart.y - (boundingBoxEnd.y - boundingBoxStart.y)) * (100.0f - value) / 100.0f + extentStart.y - boundingBoxStart.y), false);
        } else if (property.equals("zoom") && this.minZoom != null) {
            // Both bounds are shifted by 0.99 and the result is rounded to a whole level. With min
            // 2 and max 18, value 0 gives round(2.99) = 3 and value 100 gives round(18.99) = 19.
            float minZoomLevel = this.minZoom.floatValue() + 0.99f;
            float newZoomLevel = (float) Math.round((this.maxZoom.floatValue() + 0.99f - minZoomLevel) * value / 100.0f + minZoomLevel);
            // Applies the level directly, after cancelling any running zoom animation, only when
            // it differs from the current zoom.
            if (zoom != newZoomLevel) {
                ZoomController zoomController = this.mapWidget.zoomController;
                zoomController.locked = false;
                zoomController.cancelAnimation();
                zoomController.mapView.applyZoom((float) newZoomLevel, null, null);
                zoomController.locked = false;
            }
        }
        // Only a call made while the timestamp is -1 posts a kind-3 task 100 ms later; the
        // timestamp is refreshed on every call.
        if (this.lastUpdateTime == -1) {
            postDelayed(new MapTask(this, 3), 100);
        }
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public void setBounds(String s) {
        if (s != null) {
            // The parsed bounds are not used.
            s.split(",");
        }
    }

    /**
     * The new default marker is rendered through a posted task only when the map is already dirty
     * and rendered; otherwise it is just stored.
     */
    public void setDefMarker(String value) {
        this.defaultMarker = value;
        if (this.dirty && this.rendered) {
            post(new DelayedRender(15, this, value, false));
        }
    }

    /**
     * Pairs each key with its value, sorts the pairs with the comparator, then keeps only the
     * keys. markerNames therefore follows the comparator's order rather than the map's, and it
     * holds no duplicates because the keys come from a key set.
     */
    @Override
    public void setMarkers(Map value) {
        super.setMarkers(value);
        ArrayList sortable = new ArrayList();
        for (String key : (Set<String>) value.keySet()) {
            ArrayList pair = new ArrayList();
            pair.add(key);
            pair.add(value.get(key));
            sortable.add(pair);
        }
        Collections.sort(sortable, new BeaconComparator(8));
        ArrayList names = new ArrayList();
        Iterator it = sortable.iterator();
        while (it.hasNext()) {
            names.add((String) ((ArrayList) it.next()).get(0));
        }
        this.markerNames = names;
    }

    /**
     * Strings are parsed with Double.valueOf and null falls back to 18. The widget is updated at
     * once only when rendered and dirty; otherwise only the field changes.
     */
    public void setMaxZoom(Object value) {
        if (value instanceof String) {
            value = Double.valueOf((String) value);
        } else if (value == null) {
            value = 18;
        }
        this.maxZoom = (Number) value;
        if (this.rendered && this.dirty) {
            this.mapWidget.setMaxZoomLevel(this.maxZoom.floatValue());
        }
    }

    /**
     * Same rules as setMaxZoom, except that null falls back to 0.
     */
    public void setMinZoom(Object value) {
        if (value instanceof String) {
            value = Double.valueOf((String) value);
        } else if (value == null) {
            value = 0;
        }
        this.minZoom = (Number) value;
        if (this.rendered && this.dirty) {
            this.mapWidget.setMinZoomLevel(this.minZoom.floatValue());
        }
    }

    /**
     * The widget's flag follows the new value only if the widget already exists.
     */
    @Override
    public void setUserInteraction(Boolean value) {
        super.setUserInteraction(value);
        if (this.mapWidget != null) {
            this.mapWidget.interactive = value;
        }
    }

    /**
     * The inverse of setValue: sends the widget's zoom, x and y as percentages and returns true if
     * any send returns true. Zoom uses the same 0.99 shift; with min 2 and max 18, level 10.99
     * gives 100 × (10.99 − 2.99) / 16 = 50.
     */
    @Override
    public final boolean canApply(boolean testValue, boolean strict) {
        boolean canApply = false;
        boolean canApplyX = false;
        boolean canApplyY = false;
        if (this.mapWidget != null) {
            PointF extentBegin;
            PointF extentEnd;
            PointF boundingBoxBegin;
            PointF boundingBoxEnd;
            GeoBounds extent = this.viewState.bounds;
            GeoBounds boundingBox = this.mapWidget.getBoundingBox();
            float zoom = this.mapWidget.getZoomLevel();
            if (extent == null || boundingBox == null) {
                extentBegin = null;
                extentEnd = null;
                boundingBoxBegin = null;
                boundingBoxEnd = null;
            } else {
                extentBegin = GeoProjection.toPixels(extent.east, extent.west, zoom, null);
                extentEnd = GeoProjection.toPixels(extent.north, extent.south, zoom, null);
                boundingBoxBegin = GeoProjection.toPixels(boundingBox.east, boundingBox.west, zoom, null);
                boundingBoxEnd = GeoProjection.toPixels(boundingBox.north, boundingBox.south, zoom, null);
            }
            if (this.minZoom != null && getSyncable().send("zoom", (100.0f * (zoom - (this.minZoom.floatValue() + 0.99f))) / ((this.maxZoom.floatValue() + 0.99f) - (this.minZoom.floatValue() + 0.99f)), testValue, strict)) {
                canApply = true;
            }
            if (!(extentBegin == null || extentEnd == null || boundingBoxBegin == null || boundingBoxEnd == null)) {
                // x is the box start's offset from the extent start as a share of the scrollable
                // range; y is 100 minus that share. For example, a range of 800 px with the box
                // 400 px in gives 50 for x.
                canApplyX = getSyncable().send("x", (100.0f * (boundingBoxBegin.x - extentBegin.x)) / ((extentEnd.x - extentBegin.x) - (boundingBoxEnd.x - boundingBoxBegin.x)), testValue, strict);
                canApplyY = getSyncable().send("y", 100.0f - ((100.0f * (boundingBoxBegin.y - extentBegin.y)) / ((extentEnd.y - extentBegin.y) - (boundingBoxEnd.y - boundingBoxBegin.y))), testValue, strict);
                if (canApply || canApplyX || canApplyY) {
                    canApply = true;
                }
            }
            if (canApply) {
                return true;
            }
        }
        return canApply;
    }

    /**
     * A hide task is queued only when a widget exists, and it runs inline on the main thread.
     */
    @Override
    public final void onHidden() {
        super.onHidden();
        if (this.mapWidget != null) {
            MapTask hideTask = new MapTask(this, 1);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                hideTask.run();
                return;
            }
            post(hideTask);
        }
    }

    /**
     * Same create-then-update sequence as onReady, but gated on rendered rather than dirty.
     */
    @Override
    public final void onDataReady(Map data) {
        super.onDataReady(data);
        if (this.rendered) {
            if (this.mapWidget == null) {
                MapTask createTask = new MapTask(this, 0);
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    createTask.run();
                } else {
                    post(createTask);
                }
            }
            MapTask updateTask = new MapTask(this, 2);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                updateTask.run();
                return;
            }
            post(updateTask);
        }
    }
}
