/*
 * Wraps its child views in a pinch-zoom and pan container and keeps its zoom state in step with
 * the wider layer and sync system. Pan positions are passed around in maps as screen units (pan
 * multiplied by zoom), and setZoom divides by the scale again before applying them.
 * setStackByProgress and syncStates convert zoom and pan to and from 0–100 progress values. Marker
 * definitions are split into visibility and zoom groups, and marker events are sent to the script
 * layer. clear stores the zoom per objectId in a static map, and restoreZoom reads that entry once
 * when a refresh arrives.
 */
package com.dratazo.sdk.core.ui.views;

import viewsupport.FocusPointList;
import viewsupport.ZoomAnimation;
import viewsupport.ZoomListener;
import app.ui.MarkerEntry;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.otaliastudios.zoom.ZoomLayout;
import app.render.GestureHandler;
import com.dratazo.sdk.core.ui.manager.PSCResourceManager;
import com.dratazo.sdk.core.ui.manager.ResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import animation.RenderParams;
import results.ResourceResult;

public class PSCZoomableView extends PSCLayerStackView {

    /**
     * Static, so it is shared by every instance and outlives any one view; keyed by objectId.
     * clear writes an entry holding scale, x and y, with x and y in screen units, and restoreZoom
     * consumes and removes it.
     */
    public static final HashMap savedZooms = new HashMap<String, HashMap<String, Object>>();

    public PSCContentView contentView = null;
    public ZoomLayout zoomLayout = null;

    public final HashMap markerStates = new HashMap();
    /**
     * Keys are set to true when a marker event is sent to the script and removed when a trigger
     * call does not fire; getTriggeredMarkers exposes this live map.
     */
    public final HashMap triggeredMarkers = new HashMap();

    public float zoomScale = 1.0f;
    public String defMarker = null;
    public Boolean active = true;
    public ArrayList contentSize = null;
    public String marker = null;

    /**
     * Two fractions of the transform width and height; they start at the centre, 0.5 and 0.5.
     * getFocusPoint reads them when a zoom request has no target position.
     */
    public ArrayList zoomFocusPoint;
    /**
     * Rebuilt by setMarkers: each resolved unit view maps to its list of visibility marker
     * entries.
     */
    public final HashMap visibilityMarkers = new HashMap<View, ArrayList<MarkerEntry>>();
    /**
     * Rebuilt by setMarkers from markers whose data type is "zoom" or "zone".
     */
    public final ArrayList zoomMarkers = new ArrayList<MarkerEntry>();

    public ArrayList excludes = new ArrayList<View>();

    /**
     * Builds the hierarchy this view, then the zoom layout, then the content view, with both
     * children filling their parent, and starts zoom in the range 1 to 3.
     */
    public PSCZoomableView(Context ctx) {
        super(ctx);

        this.zoomFocusPoint = new FocusPointList();
        this.zoomFocusPoint.add(0.5d);
        this.zoomFocusPoint.add(0.5d);

        this.zoomLayout = new ZoomLayout(ctx);
        this.contentView = new PSCContentView(ctx);

        // Lets touches reach clickable views inside the zoomed content.
        this.zoomLayout.setHasClickableChildren(true);

        // Over-scroll and over-pinch are turned off, so panning and pinching cannot go past the
        // content edges or the zoom limits.
        this.zoomLayout.setOverScrollHorizontal(false);
        this.zoomLayout.setOverScrollVertical(false);
        this.zoomLayout.setOverPinchable(false);

        this.zoomLayout.setMinZoom(1.0f);
        this.zoomLayout.setMaxZoom(3.0f);

        this.zoomLayout.d.transformation = 2;

        // Anchors the content to the top-start corner of the zoom layout.
        this.zoomLayout.d.gravity = Gravity.TOP | Gravity.START;

        this.zoomLayout.getEngine().b(new ZoomListener(this));

        // This two-argument overload takes LayoutParams, so it does not reach the addView(View,
        // int) override below; the zoom layout is added to this view itself.
        this.addView(this.zoomLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        this.zoomLayout.addView(this.contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void clear() {
        HashMap data = new HashMap<String, Object>();
        data.put("scale", this.zoomLayout.getRealZoom());

        float x = this.zoomLayout.getPanX();
        data.put("x", x * this.zoomLayout.getRealZoom());

        float y = this.zoomLayout.getPanY();
        data.put("y", y * this.zoomLayout.getRealZoom());

        this.savedZooms.put(this.objectId, data);
        this.marker = null;

        this.clearStack();
    }

    @Override
    public final void addView(View view, int index) {
        this.contentView.addView(view, index);
    }

    /**
     * A non-empty list must hold at least two Numbers, width then height; null or empty only
     * stores the value. The content is pinned to exactly that size. setTransform also writes width
     * and height, so the later call wins.
     */
    public void setContentSize(ArrayList sizes) {
        this.contentSize = sizes;
        if (this.contentSize != null && this.contentSize.size() > 0) {
            int w = ((Number)this.contentSize.get(0)).intValue();
            int h = ((Number)this.contentSize.get(1)).intValue();

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)this.contentView.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }

            lp.width = w;
            lp.height = h;

            this.contentView.setLayoutParams(lp);

            this.contentView.setMinimumWidth(w);
            this.contentView.setMinimumHeight(h);
            this.contentView.setMaximumWidth(w);
            this.contentView.setMaximumHeight(h);
        }
    }

    public void setDefMarker(String defMarker) {
        this.defMarker = defMarker;
    }

    /**
     * Converts the fractional focus point to pixels of the transform size, so 0.5 on a width of
     * 800 gives 400. A null entry falls back to 0.5, but the list must still hold two entries.
     */
    public HashMap<String, Number> getFocusPoint() {
        HashMap<String, Number> point = new HashMap<String, Number>();
        double x = 0.5d;
        double y = 0.5d;
        if (zoomFocusPoint.get(0) != null) {
            x = ((Number)zoomFocusPoint.get(0)).floatValue();
        }
        if (zoomFocusPoint.get(1) != null) {
            y = ((Number)zoomFocusPoint.get(1)).floatValue();
        }

        point.put("x", x * getTransformWidth());
        point.put("y", y * getTransformHeight());
        return point;
    }

    /**
     * One flag switches both dragging and fling on or off.
     */
    public void setIsUserScroll(Boolean value) {
        this.zoomLayout.setScrollEnabled(value);
        this.zoomLayout.setFlingEnabled(value);
    }

    public void setExcludes(ArrayList value) {
        this.excludes = value;
    }

    public void setIsUserZoom(Boolean value) {
        this.zoomLayout.setZoomEnabled(value);
    }

    public void setMarker(String value) {
        this.marker = value;
    }

    public Map getTriggeredMarkers() {
        return this.triggeredMarkers;
    }

    public Number getZoom() {
        if (this.zoomLayout != null) {
            return this.zoomLayout.getRealZoom();
        }
        return null;
    }

    @Override
    public void setMarkers(Map value) {
        super.setMarkers(value);

        this.visibilityMarkers.clear();
        this.zoomMarkers.clear();

        Iterator i = value.keySet().iterator();
        while (i.hasNext()) {
            Object key = i.next();
            Map item = (Map)value.get(key);
            // Entries whose data is missing or not a Map are skipped.
            if (item != null && item.get("data") != null && item.get("data") instanceof Map) {
                Map data = ((Map)item.get("data"));
                if (data.get("type") != null && data.get("type").equals("visibility")) {
                    Map target = ((Map)data.get("target"));
                    if (target != null && target.get("type") != null && target.get("type").equals("Unit")) {
                        String targetObjectId = ((String)target.get("value"));

                        if (targetObjectId != null) {
                            // Unit targets are looked up through the resource manager. Only
                            // PSCUnitView results are kept, and any other result drops the marker
                            // from the visibility group.
                            units.UnitObject obj = ((PSCResourceManager)this.manager).getUnit(targetObjectId);
                            if (obj instanceof PSCUnitView) {
                                PSCUnitView view = ((PSCUnitView)obj);

                                ArrayList entries = (ArrayList)this.visibilityMarkers.get(view);
                                if (entries == null) {
                                    entries = new ArrayList<MarkerEntry>();
                                    this.visibilityMarkers.put(view, entries);
                                }

                                entries.add(new MarkerEntry(key, item, 0));
                            }
                        }
                    }
                } else if (data.get("type") != null && (data.get("type").equals("zoom") || data.get("type").equals("zone"))) {
                    this.zoomMarkers.add(new MarkerEntry(key, item, 1));
                }
            }
        }
    }

    /**
     * Keeps the minimum no greater than the maximum. With min 1, setting max 0.5 first lowers min
     * to 0.5, then sets max to 0.5.
     */
    public void setMaxZoom(Number value) {
        float npz = this.zoomLayout.getMinZoom();
        if (value.floatValue() < npz) {
            this.zoomLayout.setMinZoom(value.floatValue());
        }
        this.zoomLayout.setMaxZoom(value.floatValue());
    }

    /**
     * Mirrors setMaxZoom: a new minimum above the current maximum raises the maximum first.
     */
    public void setMinZoom(Number value) {
        float npz = this.zoomLayout.getMaxZoom();
        if (value.floatValue() > npz) {
            this.zoomLayout.setMaxZoom(value.floatValue());
        }
        this.zoomLayout.setMinZoom(value.floatValue());
    }

    /**
     * Replaces the list; getFocusPoint expects two fractions in it.
     */
    public void setZoomFocusPoint(ArrayList focusPoint) {
        this.zoomFocusPoint = focusPoint;
    }

    @Override
    public final void addGestureListener(String name, GestureHandler listener) {
        if (this.contentView != null) {
            this.contentView.addGestureListener(name, listener);
        }
    }

    @Override
    public final void removeGestureListener(String name) {
        if (this.contentView != null) {
            this.contentView.removeGestureListener(name);
        }
    }

    @Override
    public void setTransform(Map value) {
        super.setTransform(value);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)this.contentView.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        lp.width = getTransformWidth();
        lp.height = getTransformHeight();

        this.contentView.setLayoutParams(lp);
    }

    @Override
    public void setUserInteraction(Boolean b) {
        super.setUserInteraction(b);

        this.contentView.setUserInteraction(b);
    }

    @Override
    public final ResourceResult initialize(ResourceManager manager, String key, Map item) {
        super.initialize(manager, key, item);

        this.contentView.initialize(manager, key, item);
        return null;
    }

    @Override
    public final void onDataReady(Map data) {
        if (data != null && data.containsKey("fromRefresh")) {
            this.restoreZoom();
        }

        super.onDataReady(data);
    }

    @Override
    public final void setStackByProgress(String key, float value, boolean isRealtime) {
        this.getSyncable().isSyncing = true;

        float x = value;

        Map map = new HashMap();

        if(key.equals("zoom")) {
            float f = this.zoomLayout.getMinZoom();
            // Zoom progress maps linearly onto the range: min 1, max 3 and 50 give 1 + 2 × 50 /
            // 100 = 2.
            float f2 = (this.zoomLayout.getMaxZoom() - this.zoomLayout.getMinZoom()) * x / 100;
            f += f2;
            map.put("scale", (float) f);
        }

        if (key.equals("x")) {
            float size = this.zoomLayout.getWidth();
            float superSize = this.zoomLayout.getRealZoom() * size;
            // The pan range is the zoomed width minus the view width; width 400 at zoom 2 and 25
            // give 100, stored as x -100 because panning right is negative.
            float spaceX = (superSize - this.zoomLayout.getWidth()) * x / 100;

            map.put("x", -spaceX);
        }

        if (key.equals("y")) {
            float size = this.zoomLayout.getHeight();
            float superSize = this.zoomLayout.getRealZoom() * size;
            float spaceY = (superSize - this.zoomLayout.getHeight()) * x / 100;

            map.put("y", -spaceY);
        }

        this.setZoom(map);
    }

    @Override
    public final boolean syncStates(boolean isRealtime, boolean postOnQueue) {
        boolean result = false;

        // Zoom 2 in the range 1 to 3 gives 0.5, sent as 50.
        float o = (this.zoomLayout.getRealZoom() - this.zoomLayout.getMinZoom()) / (this.zoomLayout.getMaxZoom() - this.zoomLayout.getMinZoom());
        float n = o * 100;

        boolean syncStatus = this.getSyncable().syncValue("zoom", n, isRealtime, postOnQueue);

        if (syncStatus) {
            result = true;
        }

        float viewX = this.zoomLayout.getPanX();
        viewX = -viewX * this.zoomLayout.getRealZoom();

        float zoomWidth = this.zoomLayout.getWidth();
        zoomWidth *= this.zoomLayout.getRealZoom();

        // At zoom 1 the pan range is 0, so the ratio is forced to 0 instead of dividing by zero.
        o = (zoomWidth - this.zoomLayout.getWidth()) != 0 ? viewX / (zoomWidth - this.zoomLayout.getWidth()) : 0;
        n = o * 100;

        syncStatus = this.getSyncable().syncValue("x", n, isRealtime, postOnQueue);

        if (syncStatus) {
            result = true;
        }

        float viewY = this.zoomLayout.getPanY();
        viewY = -viewY * this.zoomLayout.getRealZoom();

        float zoomHeight = this.zoomLayout.getHeight();
        zoomHeight *= this.zoomLayout.getRealZoom();

        o = (zoomHeight - this.zoomLayout.getHeight()) != 0 ? viewY / (zoomHeight - this.zoomLayout.getHeight()) : 0;
        n = o * 100;

        syncStatus = this.getSyncable().syncValue("y", n, isRealtime, postOnQueue);

        if (syncStatus) {
            result = true;
        }

        return result;
    }

    /**
     * A null event counts as "in". The marker event is sent to the script with its ratio and
     * recorded as triggered; any other event clears the triggered flag.
     */
    public final void triggerMarkerIn(String key, String event, float ratio) {
        if (event == null || event.equals("in")) {
            // The ratio is written with Java float formatting, so 0.5 becomes "ratio": 0.5 in the
            // JSON text.
            String eventString = "{\"state\": \"in\", \"ratio\": " + ratio + "}";
            String fn = "window.core.triggerEvent('" + this.objectId + "', 'MARKER', ['" + key + "', '" + eventString + "'])";
            ((PSCResourceManager)this.manager).evaluateScript(fn, null);

            this.triggeredMarkers.put(key, true);
        } else {
            this.triggeredMarkers.remove(key);
        }

        ((Map)this.markerStates.get(key)).put(key, "in");
    }

    /**
     * Unlike triggerMarkerIn, a null event here does not fire; only "out" sends the event, and
     * anything else clears the triggered flag.
     */
    public final void triggerMarkerOut(String key, String event, float ratio) {
        if (event != null && event.equals("out")) {
            String eventString = "{\"state\": \"out\", \"ratio\": " + ratio + "}";
            String fn = "window.core.triggerEvent('" + this.objectId + "', 'MARKER', ['" + key + "', '" + eventString + "'])";
            ((PSCResourceManager)this.manager).evaluateScript(fn, null);

            this.triggeredMarkers.put(key, true);
        } else {
            this.triggeredMarkers.remove(key);
        }
        ((Map)this.markerStates.get(key)).put(key, "out");
    }

    // Applies the default marker, the requested marker or the zoom saved on clear, in that order.
    public final boolean restoreZoom() {
        String defMarker = this.defMarker;

        boolean isOK = false;
        // A set default marker takes precedence even when it is absent from markers; in that case
        // neither the requested marker nor the saved zoom is tried.
        if (defMarker != null) {
            Map marker = (Map)this.markers.get(defMarker);
            if (marker != null) {
                this.setZoom(this.markerToZoomParams(marker));
                isOK = true;
            }
        } else {
            String marker = this.marker;
            if (marker != null) {
                Map map = (Map)this.markers.get(marker);
                if (map != null) {
                    this.setZoom(this.markerToZoomParams(map));
                    isOK = true;
                }
            } else if (savedZooms.containsKey(this.objectId)) {
                HashMap savedData = (HashMap)savedZooms.get(this.objectId);
                if (savedData != null) {
                    this.setZoom(savedData);
                    isOK = true;
                }
            }
        }

        // The saved entry and the requested marker are discarded whether or not a restore
        // happened, so each can be applied at most once.
        this.savedZooms.remove(this.objectId);

        this.marker = null;

        return isOK;
    }

    /**
     * Scale only, so computeZoomParams keeps the focus point fixed while zooming.
     */
    public void setZoom(Number value) {
        HashMap data = new HashMap<String, Object>();
        data.put("scale", value);

        this.setZoom(data);
    }

    /**
     * Does nothing before layout, because pan limits and focus pixels depend on the view size.
     */
    public void setZoom(Map data) {
        if(!this.zoomLayout.isLaidOut()) {
            return ;
        }

        float currentZoom = this.zoomLayout.getRealZoom();
        HashMap computedData = computeZoomParams(data, currentZoom);
        float rz = (Float)computedData.get("scale");
        float setZoomX = (Float)computedData.get("x");
        float setZoomY = (Float)computedData.get("y");
        // Screen-unit positions are divided by the scale to get pan units: x -100 at scale 2
        // becomes -50.
        setZoomX /= rz;
        setZoomY /= rz;
        this.zoomLayout.a(rz, setZoomX, setZoomY);
    }

    /**
     * Returns null before layout. Start values are read in the same screen units that
     * computeZoomParams returns for the end values, so the animation interpolates matching
     * quantities.
     */
    public final RenderParams createZoomAnimation(HashMap params) {
        if(!this.zoomLayout.isLaidOut()) {
            return null;
        } else {
            HashMap computedParams = computeZoomParams(params, this.zoomLayout.getRealZoom());
            float startZoom = this.zoomLayout.getRealZoom();
            float endZoom = (Float)computedParams.get("scale");
            float startX = this.zoomLayout.getPanX();
            startX = startX * this.zoomLayout.getRealZoom();
            float endX = (Float)computedParams.get("x");
            float startY = this.zoomLayout.getPanY();
            startY = startY * this.zoomLayout.getRealZoom();
            float endY = (Float)computedParams.get("y");
            RenderParams renderParams = new RenderParams(this, "animateZoom");
            renderParams.animations.add(new ZoomAnimation(this, startZoom, endZoom, startX, endX, startY, endY, 2));
            return renderParams;
        }
    }

    // Without a target position, the pan is adjusted so the focus point stays in place while zooming.
    public final HashMap computeZoomParams(Map params, float oldZoom) {
        HashMap newParams = new HashMap<String, Object>();

        Number newZoom = (Number)params.get("scale");
        Number rawNewX = (Number)params.get("x");
        Number rawNewY = (Number)params.get("y");

        float currentX = this.zoomLayout.getPanX();
        float screenX = currentX * oldZoom;
        float currentY = this.zoomLayout.getPanY();
        float screenY = currentY * oldZoom;
        Number newX = rawNewX;
        Number newY = rawNewY;
        // With neither x nor y given, a scale is required. Example: focus x 400, screenX 0, zoom 1
        // to 2 gives compensation 400 × (1 − 2) = -400, so x is -400, a pan of -200 at zoom 2;
        // (400 − 200) × 2 = 400 keeps the focus point at screen x 400.
        if(rawNewX == null && rawNewY == null) {
            HashMap<String, Number> focusPoint = this.getFocusPoint();
            float focusPercentX = focusPoint.get("x").floatValue() + -screenX;
            float variationPercentX = 1 + -(newZoom.floatValue() / oldZoom);
            float zoomCompensationX = focusPercentX * variationPercentX;
            float focusPercentY = focusPoint.get("y").floatValue() + -screenY;
            float variationPercentY = 1 + -(newZoom.floatValue() / oldZoom);
            float zoomCompensationY = focusPercentY * variationPercentY;
            newX = screenX + zoomCompensationX;
            newY = screenY + zoomCompensationY;
        } else if(rawNewX == null) {
            newX = screenX;
        } else if(rawNewY == null) {
            newY = screenY;
        }

        // A missing scale keeps the current zoom. Returned values are always Floats, which setZoom
        // and createZoomAnimation cast directly.
        if(newZoom == null) {
            newZoom = this.zoomLayout.getRealZoom();
        }
        newParams.put("scale", newZoom.floatValue());
        newParams.put("x", newX.floatValue());
        newParams.put("y", newY.floatValue());
        return newParams;
    }

    /**
     * Turns a marker's zoom and centre into setZoom parameters. The zoom is clamped to the current
     * range, so 5 with max 3 gives 3. Keys that are missing are omitted and are filled in later by
     * computeZoomParams.
     */
    public final HashMap markerToZoomParams(Map params) {
        HashMap newParams = new HashMap<String, Object>();

        Map center = (Map)params.get("center");
        Number zoom = (Number)params.get("zoom");

        if(zoom != null) {
            float newZoom = Math.max(this.zoomLayout.getMinZoom(), zoom.floatValue());
            newZoom = Math.min(newZoom, this.zoomLayout.getMaxZoom());
            newParams.put("scale", newZoom);
        }

        if(center != null) {
            // A centre entry must contain a "value" map; x and y are used only when both are
            // present.
            Map value = (Map)center.get("value");
            Number x = (Number)value.get("x");
            Number y = (Number)value.get("y");

            if(x != null && y != null) {
                // The offset places the marker point at the middle of this view: x 600 with a
                // measured width of 400 gives 600 − 200 = 400, stored as -400. The halving is
                // integer division.
                float newX = x.floatValue() - this.getMeasuredWidth() / 2;
                newX = -newX;
                newParams.put("x", newX);
                float newY = y.floatValue() - this.getMeasuredHeight() / 2;
                newY = -newY;
                newParams.put("y", newY);
            }
        }
        return newParams;
    }

}
