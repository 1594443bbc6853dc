/*
 * Reacts to each zoom-pan transform of a ZoomView. The first transform after userInteractive is
 * set clears the flag and, unless onViewUpdate returns true, zooms to a target resolved from the
 * minimum zoom. Every other transform counter-scales excluded map elements and fires in and out
 * events for markers attached to map views, based on how much of each map is on screen. It also
 * fires a JavaScript MARKER event once per entry for zone markers, then publishes state. The
 * averaged matrix scale is stored on the owner last, so zone checks compare the new zoom with the
 * scale of the previous transform.
 */
package app.ui;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import zoom.TransformEvent;
import zoom.TransformListener;
import zoom.ZoomPanView;
import app.element.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MarkerTransformListener implements TransformListener {

    /**
     * The view whose zoom-pan state, marker tables and manager are read and updated on every
     * transform.
     */
    public final ZoomView owner;
    /**
     * A nine-value buffer that Matrix.getValues refills on each call, rather than a new array per
     * transform.
     */
    public final float[] matrixValues;

    public MarkerTransformListener(ZoomView view) {
        super();
        this.matrixValues = new float[9];
        this.owner = view;
    }

    @Override
    public final void onTransform(TransformEvent event, Matrix matrix) {
        // In the Android matrix layout, indexes 0 and 4 hold the x and y scale and indexes 2 and 5
        // the translation.
        matrix.getValues(this.matrixValues);
        float tx = this.matrixValues[2];
        float ty = this.matrixValues[5];
        float scaleX = this.matrixValues[0];
        float scaleY = this.matrixValues[4];
        float scale = (scaleX + scaleY) / 2;

        ZoomPanView zoomPanView = this.owner.zoomPanView;
        ZoomView ownerView = this.owner;

        if (ownerView.userInteractive) {
            // The flag is cleared first, so only one transform handles the pending zoom.
            ownerView.userInteractive = false;

            // Unless a pending zoom was applied, zoom to the target resolved from the minimum zoom
            if (!ownerView.onViewUpdate()) {
                PointMap pointMap = new PointMap();
                pointMap.put("scale", zoomPanView.getMinZoom());

                HashMap<String, Float> target = ownerView.resolveZoomTarget(pointMap, 1.0f);
                float targetScale = target.get("scale");
                // A zero or NaN scale is skipped because target x and y are divided by it to get
                // the zoom center.
                if (targetScale != 0.0f && !Float.isNaN(targetScale)) {
                    float cx = target.get("x") / targetScale;
                    float cy = target.get("y") / targetScale;
                    if (!Float.isNaN(cx) && !Float.isNaN(cy)) {
                        zoomPanView.zoomTo(targetScale, cx, cy);
                    }
                }
            }
        } else {
            // Exclude entries may be plain ids or maps holding a "value" id; any other entry is
            // ignored.
            for (Object excludeRaw : ownerView.excludes) {
                String excludeId = null;
                if (excludeRaw instanceof String) {
                    excludeId = (String) excludeRaw;
                } else if (excludeRaw instanceof Map) {
                    Map excludeMap = (Map) excludeRaw;
                    if (excludeMap.containsKey("value")) {
                        excludeId = (String) excludeMap.get("value");
                    }
                }
                if (excludeId != null) {
                    PSCV8Manager manager = (PSCV8Manager) ownerView.manager;
                    Element element = manager.getElement(excludeId);
                    if (element instanceof BaseMapView) {
                        BaseMapView mapView = (BaseMapView) element;
                        // Each excluded map view gets a scale of transformRatio / realZoom per
                        // axis, undoing the zoom. A real zoom of 2 with a ratio of 1 gives a scale
                        // of 0.5, so the view keeps its on-screen size.
                        float scaleRatioX = zoomPanView.getRealZoom() / mapView.getTransformRatioX();
                        float scaleRatioY = zoomPanView.getRealZoom() / mapView.getTransformRatioY();
                        mapView.setScaleX(1.0f / scaleRatioX);
                        mapView.setScaleY(1.0f / scaleRatioY);
                    }
                }
            }

            HashMap<String, Object> markerStates = ownerView.markerStates;
            HashMap<BaseMapView, ArrayList<HashMap<String, Object>>> markerViews = ownerView.markerViews;
            if (markerViews.size() > 0) {
                float viewWidth = (float) ownerView.getMeasuredWidth();
                float viewHeight = (float) ownerView.getMeasuredHeight();

                // The viewport is the owner's measured area starting at 0,0.
                float viewportRight = 0.0f + viewWidth;
                float viewportBottom = 0.0f + viewHeight;

                for (Map.Entry<BaseMapView, ArrayList<HashMap<String, Object>>> entry : markerViews.entrySet()) {
                    BaseMapView mapView = (BaseMapView) entry.getKey();

                    float left = mapView.getTransformLeft();
                    float top = mapView.getTransformTop();
                    float width = mapView.readTransformWidth(false) * zoomPanView.getRealZoom();
                    float height = mapView.readTransformHeight(false) * zoomPanView.getRealZoom();

                    // The map's position in view pixels is (left + pan) * real zoom on each axis.
                    float cameraX = (float) (left * zoomPanView.getRealZoom() + zoomPanView.getPanX() * zoomPanView.getRealZoom());
                    float cameraY = (float) (top * zoomPanView.getRealZoom() + zoomPanView.getPanY() * zoomPanView.getRealZoom());

                    // Clipping to the viewport gives the visible part, which counts as empty when
                    // the right or bottom edge falls at or before the left or top.
                    float rectLeft = (float) Math.max(cameraX, 0.0);
                    float rectTop = (float) Math.max(cameraY, 0.0);
                    float rectRight = (float) Math.min(cameraX + width, viewportRight);
                    float rectBottom = (float) Math.min(cameraY + height, viewportBottom);

                    float intersectWidth = rectRight - rectLeft;
                    float intersectHeight = rectBottom - rectTop;
                    float ratio = 0.0f;

                    // Visible share of the map view
                    if (intersectWidth > 0.0f && intersectHeight > 0.0f) {
                        // Both areas are rounded before dividing. For a 1000 px view and a 400x400
                        // map at left 0 with real zoom 1 and pan -200, cameraX is -200, the
                        // visible part is 200 by 400, and the ratio is 80000 / 160000 = 0.5.
                        float intersectionArea = (float) Math.round(intersectWidth * intersectHeight);
                        float mapArea = (float) Math.round(width * height);
                        ratio = intersectionArea / mapArea;
                    }

                    ArrayList<HashMap<String, Object>> markers = entry.getValue();
                    for (int i = 0; i < markers.size(); i++) {
                        HashMap<String, Object> markerInfo = markers.get(i);
                        Map markerData = (Map) markerInfo.get("marker");
                        String markerId = (String) markerInfo.get("markerId");
                        Map modelDataForMarkerView = (Map) markerData.get("data");
                        if (modelDataForMarkerView != null) {
                            Number visibleIn = (Number) modelDataForMarkerView.get("visibility");
                            // A missing visibility threshold defaults to 1, which means the map
                            // must be fully visible.
                            if (visibleIn == null) {
                                visibleIn = Integer.valueOf(1);
                            }
                            String state = (String) modelDataForMarkerView.get("state");
                            if (!markerStates.containsKey(markerId)) {
                                markerStates.put(markerId, new HashMap<String, Object>());
                            }
                            // The last state is read under markerId inside that marker's own map.
                            // A stored "in" or "out" suppresses a repeat of the same event.
                            String lastState = (String) ((Map) markerStates.get(markerId)).get(markerId);

                            // With threshold 0, in fires while the map is entirely off screen, and
                            // out fires as soon as any part shows.
                            if (visibleIn.floatValue() == 0.0f) {
                                if (ratio == 0.0f && (lastState == null || !lastState.equals("in"))) {
                                    ownerView.onMarkerIn(markerId, state, ratio);
                                } else if (ratio > 0.0f && (lastState == null || !lastState.equals("out"))) {
                                    ownerView.onMarkerOut(markerId, state, ratio);
                                }
                            } else if (visibleIn.floatValue() == 1.0f) {
                                if (ratio == 1.0f && (lastState == null || !lastState.equals("in"))) {
                                    ownerView.onMarkerIn(markerId, state, ratio);
                                } else if (ratio < 1.0f && (lastState == null || !lastState.equals("out"))) {
                                    ownerView.onMarkerOut(markerId, state, ratio);
                                }
                            } else if (ratio > visibleIn.floatValue() && (lastState == null || !lastState.equals("in"))) {
                                ownerView.onMarkerIn(markerId, state, ratio);
                            } else if (ratio < visibleIn.floatValue() && (lastState == null || !lastState.equals("out"))) {
                                ownerView.onMarkerOut(markerId, state, ratio);
                            }
                        }
                    }
                }
            }

            HashMap<String, Object> triggeredMarkers = ownerView.triggeredMarkers;
            ArrayList<HashMap<String, Object>> zoneMarkers = ownerView.zoneMarkers;
            if (zoneMarkers.size() > 0) {
                float viewWidth = (float) ownerView.getMeasuredWidth();
                float viewHeight = (float) ownerView.getMeasuredHeight();

                for (HashMap<String, Object> markerInfo : zoneMarkers) {
                    String markerId = (String) markerInfo.get("markerId");
                    Map markerData = (Map) ((Map) markerInfo.get("marker")).get("data");
                    if (markerData == null) {
                        continue;
                    }

                    // Zone markers with a center test a camera rectangle placed around that point;
                    // without a center they test only the zoom level.
                    Map centerMap = (Map) markerData.get("center");
                    if (centerMap != null) {
                        Map valueMap = (Map) centerMap.get("value");
                        if (valueMap == null) {
                            continue;
                        }
                        float centerX = ((Number) valueMap.get("x")).floatValue();
                        float centerY = ((Number) valueMap.get("y")).floatValue();
                        // zoomFactor is the marker zoom relative to the current real zoom, and the
                        // camera size is the view size divided by it.
                        float zoomFactor = ((Number) markerData.get("zoom")).floatValue() / zoomPanView.getRealZoom();

                        // With zoomFactor 1, pan 0 and the center at the middle of the view, the
                        // camera rectangle equals the view rectangle and both ratios are 1.
                        float cameraX = (float) (((centerX - viewWidth / 2) / zoomFactor) + zoomPanView.getPanX() * zoomPanView.getRealZoom());
                        float cameraY = (float) (((centerY - viewHeight / 2) / zoomFactor) + zoomPanView.getPanY() * zoomPanView.getRealZoom());
                        float cameraWidth = viewWidth / zoomFactor;
                        float cameraHeight = viewHeight / zoomFactor;

                        RectF visibleRect = new RectF(cameraX, cameraY, cameraX + cameraWidth, cameraY + cameraHeight);
                        RectF mapRect = new RectF(0.0f, 0.0f, viewWidth, viewHeight);
                        RectF intersectionRect = new RectF();
                        // setIntersect leaves intersectionRect empty when the rectangles do not
                        // meet, so both ratios then come out as 0.
                        intersectionRect.setIntersect(visibleRect, mapRect);

                        float intersectionRatioWidth = intersectionRect.width();
                        float intersectionRatioHeight = intersectionRect.height();

                        float visibleAreaWidth = visibleRect.width();
                        float visibleAreaHeight = visibleRect.height();

                        float realViewWidth = mapRect.width();
                        float realViewHeight = mapRect.height();

                        // Despite their names, ratioWidth is the share of the camera rectangle
                        // that lies inside the view, and ratioHeight is the share of the view the
                        // camera covers. Both must exceed 0.75.
                        float ratioWidth = (intersectionRatioWidth * intersectionRatioHeight) / (visibleAreaWidth * visibleAreaHeight);
                        float ratioHeight = (intersectionRatioWidth * intersectionRatioHeight) / (realViewWidth * realViewHeight);

                        if (ratioWidth > 0.75 && ratioHeight > 0.75) {
                            // The event fires only on entry. triggeredMarkers keeps the id while
                            // the marker stays inside, and removing it on leaving lets it fire
                            // again.
                            if (!triggeredMarkers.containsKey(markerId)) {
                                // Builds a core.triggerEvent call with the proxy id, the marker id
                                // and a JSON payload carrying the ratio, which the manager
                                // evaluates without a result callback.
                                String javascriptCode = "window.core.triggerEvent('"
                                                        + ownerView.proxyId
                                                        + "', 'MARKER', ['" + markerId + "', '{\"isIntersecting\": true, \"ratio\": " + ratioWidth + "}'])";
                                ((PSCV8Manager) ownerView.manager).evaluate(javascriptCode, null);
                            }
                            triggeredMarkers.put(markerId, true);
                        } else {
                            triggeredMarkers.remove(markerId);
                        }
                    } else {
                        float markerZoomFactor = ((Number) markerData.get("zoom")).floatValue();
                        // Fires when the marker zoom lies between the current real zoom and the
                        // scale from the previous transform, inclusive, so zooming from 1 to 2
                        // fires a marker at 1.5. ownerView.scale is not yet updated at this point.
                        if (markerZoomFactor >= Math.min(zoomPanView.getRealZoom(), ownerView.scale) && markerZoomFactor <= Math.max(zoomPanView.getRealZoom(), ownerView.scale)) {
                            if (!triggeredMarkers.containsKey(markerId)) {
                                String javascriptCode = "window.core.triggerEvent('"
                                                        + ownerView.proxyId
                                                        + "', 'MARKER', ['" + markerId + "', '{\"isIntersecting\": true, \"ratio\": 1}'])";
                                ((PSCV8Manager) ownerView.manager).evaluate(javascriptCode, null);
                            }
                            triggeredMarkers.put(markerId, true);
                        } else {
                            triggeredMarkers.remove(markerId);
                        }
                    }
                }
            }

            // State is published after all marker events, and units listeners are notified only
            // when observableUnits is set.
            ownerView.canApply(false, true);
            boolean shouldNotifyUnits = ownerView.observableUnits != null;
            if (shouldNotifyUnits) {
                ownerView.notifyUnitsChanged();
            }
        }

        // Stored after both branches, including the first-transform path, so the next call's zone
        // check sees this scale.
        ownerView.scale = scale;
    }

    @Override
    public final void onTransformEnd(TransformEvent event) {
        // Nothing to update when a transform ends
    }
}
