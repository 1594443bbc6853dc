/*
 * Turns a PSCMapView into a synchronizable view with three percent channels (x, y and zoom) and a
 * discrete "markers" channel. shouldHandleScroll projects the full extent from mapExtentHolder and
 * the map's visible bounding box at the current zoom, then reports the pan offset and zoom as
 * 0–100 percents. synchronize inverts those same formulas to scroll or zoom the map. The lifecycle
 * methods create the map through a MapTask when it is absent and then queue a follow-up MapTask,
 * both on the main thread. setMarkers keeps the marker keys in sorted order so that a percent can
 * pick one of them.
 */
package com.dratazo.sdk.core.ui.views;

import mapstate.MapExtentHolder;

import app.ui.MapTask;

import geo.GeoUtils;

import mapcontrol.MapController;

import tasks.UiTask;

import geometry.BoundingBox;

import sync.SyncState;

import sync.Synchronizable;

import comparators.SortComparator;

import android.content.Context;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;

import com.dratazo.sdk.core.ui.views.mapview.PSCMapView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class PSCMapboxView extends PSCUnitView implements Synchronizable {

    public String defMarker;
    public PSCMapView mapView;
    public Number minZoom;
    public Number maxZoom;
    public String bounds;
    /**
     * Its extent is the full reference area for the x and y percents. It must be non-null whenever
     * the map exists and is synced.
     */
    public MapExtentHolder mapExtentHolder;
    public SyncState syncState;
    /**
     * synchronize schedules a delayed MapTask mode 3 only while this equals -1. It then always
     * overwrites it with the current time.
     */
    public long lastUpdateTime;
    /**
     * Marker keys in the order given by SortComparator(9). The "markers" command indexes into this
     * list.
     */
    public ArrayList markerIds;

    public PSCMapboxView(Context context) {
        super(context);
    }

    /**
     * Fits the map to the "extent" of the marker stored under key. Each of n, e, s and w must be
     * present as a Number or a numeric String, or the parse or unboxing fails. Keys with no
     * map-shaped extent are ignored.
     */
    public final void applyExtent(String key) {
        Object value = markers.get(key);
        if (value instanceof Map) {
            Object extent = ((Map) value).get("extent");
            if (extent instanceof Map) {
                Object northernLatitude = ((Map) extent).get("n");
                Object easternLongitude = ((Map) extent).get("e");
                Object southernLatitude = ((Map) extent).get("s");
                Object westernLongitude = ((Map) extent).get("w");
                if (northernLatitude instanceof String) {
                    northernLatitude = Double.valueOf((String) northernLatitude);
                }
                if (easternLongitude instanceof String) {
                    easternLongitude = Double.valueOf((String) easternLongitude);
                }
                if (southernLatitude instanceof String) {
                    southernLatitude = Double.valueOf((String) southernLatitude);
                }
                if (westernLongitude instanceof String) {
                    westernLongitude = Double.valueOf((String) westernLongitude);
                }
                mapView.fitBounds(new BoundingBox(((Number) northernLatitude).doubleValue(),
                        ((Number) easternLongitude).doubleValue(),
                        ((Number) southernLatitude).doubleValue(),
                        ((Number) westernLongitude).doubleValue()),
                        false, true, false);
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (!getUserInteraction()) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final boolean shouldHandleScroll(boolean immediately, boolean fromScript) {
        boolean handled = false;
        if (mapView != null) {
            BoundingBox boundingBox = mapExtentHolder.extent,
                    existingBoundingBox = mapView.getBoundingBox();
            float currentZoom = mapView.getZoomLevel();
            PointF currentNorthEast = null, currentSouthWest = null,
                    existingNorthEast = null, existingSouthWest = null;
            // The projections only happen when both the full extent and the visible box are known.
            // Otherwise the x and y channels are skipped.
            if (boundingBox != null && existingBoundingBox != null) {
                currentNorthEast = GeoUtils.project(
                        boundingBox.north, boundingBox.east, currentZoom, null);
                currentSouthWest = GeoUtils.project(
                        boundingBox.south, boundingBox.west, currentZoom, null);
                existingNorthEast = GeoUtils.project(
                        existingBoundingBox.north, existingBoundingBox.east,
                        currentZoom, null);
                existingSouthWest = GeoUtils.project(
                        existingBoundingBox.south, existingBoundingBox.west,
                        currentZoom, null);
            }

            // Adding 0.99 to both bounds cancels out of the range. For example, min 2 and max 18
            // give 2.99 and 18.99, and a current zoom of 10.99 gives 100*8/16 = 50. maxZoom must
            // also be set whenever minZoom is.
            if (minZoom != null) {
                float maxZoom, minZoom, targetZoom;
                minZoom = this.minZoom.floatValue() + 0.99f;
                maxZoom = this.maxZoom.floatValue() + 0.99f;
                targetZoom = 100 * (currentZoom - minZoom) / (maxZoom - minZoom);
                SyncState syncable = getSyncable();
                if (syncable.tryApply("zoom", targetZoom, immediately, fromScript)) {
                    handled = true;
                }
            }
            if (currentNorthEast != null && currentSouthWest != null && existingNorthEast != null && existingSouthWest != null) {
                float currentWidth = currentSouthWest.x - currentNorthEast.x,
                        currentHeight = currentSouthWest.y - currentNorthEast.y,
                        existingWidth = existingSouthWest.x - existingNorthEast.x,
                        existingHeight = existingSouthWest.y - existingNorthEast.y;
                SyncState syncable = getSyncable();
                // Widths are SW minus NE, so they may be negative, and the ratio still works. For
                // example, full NE.x 1000 and SW.x 0, with visible NE.x 700 and SW.x 300, give
                // (700-1000)*100/(-1000+400) = 50.
                if (syncable.tryApply("x", (existingNorthEast.x - currentNorthEast.x) * 100 / (currentWidth - existingWidth), immediately, fromScript)) {
                    handled = true;
                }
                syncable = getSyncable();
                // y is inverted. For example, full NE.y 0 and SW.y 1000, with visible NE.y 300 and
                // SW.y 700, give 100 - 300*100/600 = 50, and a visible NE.y of 0 gives 100.
                if (syncable.tryApply("y", 100 - (existingNorthEast.y - currentNorthEast.y) * 100 / (currentHeight - existingHeight), immediately, fromScript)) {
                    handled = true;
                }
            }
        }
        return handled;
    }

    @Override
    public SyncState getSyncable() {
        if (syncState == null) {
            syncState = new SyncState(this);
        }
        return syncState;
    }

    @Override
    public final void detachUpdates() {
        super.detachUpdates();
        if (mapView != null) {
            MapTask task = new MapTask(this, 1);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                task.run();
            } else {
                post(task);
            }
        }
    }

    @Override
    public final void onDataReady(Map data) {
        super.onDataReady(data);
        if (pending) {
            if (mapView == null) {
                MapTask task = new MapTask(this, 0);
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    task.run();
                } else {
                    post(task);
                }
            }
            MapTask task = new MapTask(this, 2);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                task.run();
            } else {
                post(task);
            }
        }
    }

    @Override
    public final void scheduleUpdate() {
        super.scheduleUpdate();
        if (attached) {
            if (mapView == null) {
                MapTask task = new MapTask(this, 0);
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    task.run();
                } else {
                    post(task);
                }
            }
            MapTask task = new MapTask(this, 2);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                task.run();
            } else {
                post(task);
            }
        }
    }

    @Override
    public final void synchronize(String command, float value, boolean fromScript) {
        getSyncable().dirty = true;
        if (command.equals("markers")) {
            // The value is clamped to 0–100 and then scaled onto the list. For example, 5 markers
            // at 60 gives round(60*4/100) = 2. An empty list yields -1, which the check below
            // rejects.
            int index = Math.min(
                    Math.max(0,
                            Math.round(Math.max(Math.min(value, 100.0f), 0) * (markerIds.size() - 1) / 100.0f)
                    ), markerIds.size() - 1
            );
            // Every index within the list, including 0, moves to its marker.
            if (index >= 0 && index < markerIds.size()) {
                String embedID = (String) markerIds.get(index);
                // Posts the same UiTask kind that setDefMarker uses, carrying the chosen marker's
                // id.
                post(new UiTask(this, embedID, 26, false));
            }
            // Returning here means a "markers" command never reads or changes the map geometry.
            return;
        }

        // The remaining commands need both mapView and mapExtentHolder to be non-null.
        BoundingBox boundingBox = mapExtentHolder.extent,
                existingBoundingBox = mapView.getBoundingBox();
        float currentZoom = mapView.getZoomLevel();
        PointF currentNorthEast = null, currentSouthWest = null,
                existingNorthEast = null, existingSouthWest = null;
        if (boundingBox != null && existingBoundingBox != null) {
            currentNorthEast = GeoUtils.project(
                    boundingBox.north, boundingBox.east, currentZoom, null);
            currentSouthWest = GeoUtils.project(
                    boundingBox.south, boundingBox.west, currentZoom, null);
            existingNorthEast = GeoUtils.project(
                    existingBoundingBox.north, existingBoundingBox.east,
                    currentZoom, null);
            existingSouthWest = GeoUtils.project(
                    existingBoundingBox.south, existingBoundingBox.west,
                    currentZoom, null);
        }

        if (command.equals("x") && currentNorthEast != null
                && currentSouthWest != null && existingNorthEast != null && existingSouthWest != null) {
            float currentWidth = currentSouthWest.x - currentNorthEast.x,
                    existingWidth = existingSouthWest.x - existingNorthEast.x, delta;

            // Inverts the x percent. With the widths -1000 and -400 and a value of 50, delta is
            // -300, and -300 + 1000 - 700 = 0, so a view already at 50% does not move.
            delta = (currentWidth - existingWidth) * value / 100;
            mapView.controller.scrollBy((int) (delta + currentNorthEast.x - existingNorthEast.x), 0, false);
        } else if (command.equals("y") && currentNorthEast != null
                && currentSouthWest != null && existingNorthEast != null && existingSouthWest != null) {
            float currentHeight = currentSouthWest.y - currentNorthEast.y,
                    existingHeight = existingSouthWest.y - existingNorthEast.y, delta;

            // Uses 100 - value to mirror the inverted y channel. With heights 1000 and 400 and a
            // value of 50, delta is 300, and 300 + 0 - 300 = 0.
            delta = (currentHeight - existingHeight) * (100 - value) / 100;
            mapView.controller.scrollBy(0, (int) (delta + currentNorthEast.y - existingNorthEast.y), false);
        } else if (command.equals("zoom") && minZoom != null) {
            // The result is rounded to a whole zoom level. For example, min 2.99 with a range of
            // 16 at 50% gives round(10.99) = 11.
            float minZoom = this.minZoom.floatValue() + 0.99f, range = maxZoom.floatValue() + 0.99f - minZoom, newZoom;
            newZoom = Math.round(range * value / 100.0f + minZoom);
            // The zoom is only set when it differs. Any running controller animation is cancelled
            // first, and animating is set to false both before and after setZoom.
            if (currentZoom != newZoom) {
                MapController controller = mapView.controller;
                controller.animating = false;
                controller.cancel();
                controller.map.setZoom(newZoom, null, null);
                controller.animating = false;
            }
        }
        if (lastUpdateTime == -1) {
            postDelayed(new MapTask(this, 3), 100);
        }
        lastUpdateTime = System.currentTimeMillis();
    }

    public void setBounds(String bounds) {
        if (bounds != null) {
            bounds.split(",");
        }
    }

    /**
     * The marker task is only posted when the view is both attached and pending. Otherwise only
     * the id is stored.
     */
    public void setDefMarker(String defMarker) {
        this.defMarker = defMarker;
        if (attached && pending) {
            post(new UiTask(this, defMarker, 26, false));
        }
    }

    @Override
    public void setMarkers(Map markers) {
        super.setMarkers(markers);
        ArrayList t = new ArrayList();
        ArrayList l;
        for (Object o : markers.keySet()) {
            l = new ArrayList();
            l.add(o);
            l.add(markers.get(o));
            t.add(l);
        }
        Collections.sort(t, new SortComparator(9));
        int size = t.size();
        l = new ArrayList<>((int) (5 + size
                + (size / 10)));
        for (Object a : t) {
            l.add((String) ((ArrayList) a).get(0));
        }
        markerIds = l;
    }

    /**
     * Accepts a Number, a numeric String, or null, which means 18. The map itself is only updated
     * when pending and attached.
     */
    public void setMaxZoom(Object maxZoom) {
        if (maxZoom instanceof String) {
            maxZoom = Double.valueOf((String) maxZoom);
        } else if (maxZoom == null) {
            maxZoom = 18;
        }
        this.maxZoom = (Number) maxZoom;
        if (pending && attached) {
            mapView.setMaxZoomLevel(this.maxZoom.floatValue());
        }
    }

    /**
     * Accepts a Number, a numeric String, or null, which means 0. The map is only updated when
     * pending and attached.
     */
    public void setMinZoom(Object minZoom) {
        if (minZoom instanceof String) {
            minZoom = Double.valueOf((String) minZoom);
        } else if (minZoom == null) {
            minZoom = 0;
        }
        this.minZoom = (Number) minZoom;
        if (pending && attached) {
            mapView.setMinZoomLevel(this.minZoom.floatValue());
        }
    }

    @Override
    public void setUserInteraction(Boolean userInteraction) {
        super.setUserInteraction(userInteraction);
        if (mapView != null) {
            mapView.userInteraction = userInteraction;
        }
    }
}
