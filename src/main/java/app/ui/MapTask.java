/*
 * Runnable posted for a MapComponent, with action choosing the step: 0 creates a MapWidget filling
 * the component, 1 removes it and clears widget and view state, 2 loads a tile database named in
 * the component's data and configures the map from it, and any other value is a 100 ms wait that
 * resets the sync state. Action 2 does nothing while mapWidget is null, so it only has effect
 * between actions 0 and 1. Action 2 makes a ViewState the widget's tile source, centers on the
 * average center of the loaded tile entries and registers a MapOverlayListener.
 */
package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;
import android.widget.RelativeLayout;

import app.holder.SessionStore;
import geo.GeoBounds;
import geo.Point3D;
import app.gesture.MapGestureHandler;
import zoom.MapViewport;
import zoom.ZoomController;
import app.notify.PscHelper;
import app.tileprovider.TileProvider;
import app.tiles.TileRef;
import app.tilesource.TileInfo;
import app.tilesource.TileSource;
import viewstate.ViewState;
import app.touch.MapWidget;
import map.MapOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public final class MapTask implements Runnable {

    public final int action;
    public final MapComponent owner;

    public MapTask(MapComponent owner, int id) {
        this.action = id;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                Context context = owner.getContext();
                MapWidget mapWidget = new MapWidget(context);
                mapWidget.interactive = true;
                mapWidget.gestureListener = new MapGestureHandler(context, mapWidget);
                owner.mapWidget = mapWidget;
                mapWidget.setVerticalScrollBarEnabled(false);
                owner.mapWidget.setHorizontalScrollBarEnabled(false);
                owner.mapWidget.setBackgroundColor(0x1ffffff);
                owner.setBackgroundColor(0);

                // -1 in both directions is MATCH_PARENT, so the widget fills the component.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                owner.addView(owner.mapWidget, params);
                break;
            }
            case 1: {
                owner.removeView(owner.mapWidget);
                owner.mapWidget = null;
                // viewState is cleared along with the widget; action 2 then does nothing until
                // action 0 creates a new widget.
                owner.viewState = null;
                break;
            }
            case 2: {
                if (owner.mapWidget == null) {
                    break;
                }

                // The data must hold a resources map whose deepzoom entry is a list whose first
                // element is a map with a String under data; when a later step finds another type,
                // the map is left unconfigured.
                Map resources = (Map) owner.data.get("resources");
                Object item = resources.get("deepzoom");
                if (item instanceof ArrayList) {
                    item = ((ArrayList) item).get(0);
                    if (item instanceof Map) {
                        item = ((Map) item).get("data");
                        if (item instanceof String) {
                            // The bundled asset, else the downloaded copy.
                            File file = PscHelper.getProjectFile((String) item);
                            // A missing file also leaves the map unconfigured and owner.viewState
                            // unchanged.
                            if (!file.exists()) {
                                break;
                            }

                            String value;

                            // read the tile source metadata stored in the database file
                            ViewState viewState = new ViewState(file.getName(), file.getAbsolutePath());
                            // The database is opened read-only; here only its metadata is read, by
                            // key.
                            viewState.store = new SessionStore(SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS), 29);
                            value = viewState.store.getMetadata("maxzoom");
                            // Missing maxzoom and minzoom default to 22 and 0; a present but
                            // non-numeric value throws NumberFormatException.
                            viewState.maxZoom = value != null ? Float.parseFloat(value) : 22.0f;
                            value = viewState.store.getMetadata("minzoom");
                            float sumLatitude = 0.0f;
                            viewState.minZoom = value != null ? Float.parseFloat(value) : 0.0f;
                            viewState.store.getMetadata("name");
                            viewState.store.getMetadata("description");
                            viewState.store.getMetadata("attribution");
                            value = viewState.store.getMetadata("bounds");
                            if (value != null) {
                                // The bounds text needs at least four comma-separated fields, and
                                // they are passed in reverse order, so "a, b, c, d" becomes
                                // GeoBounds(d, c, b, a).
                                String[] bounds = value.split(",\\s*");
                                viewState.bounds = new GeoBounds(Double.parseDouble(bounds[3]), Double.parseDouble(bounds[2]),
                                        Double.parseDouble(bounds[1]), Double.parseDouble(bounds[0]));
                            } else {
                                viewState.bounds = null;
                            }
                            value = viewState.store.getMetadata("center");
                            if (value != null) {
                                String[] data = value.split(",\\s*");
                                // The center needs three fields; the first two are swapped and the
                                // third stays last, so "x, y, z" becomes Point3D(y, x, z).
                                viewState.center = new Point3D(Double.parseDouble(data[1]), Double.parseDouble(data[0]), Double.parseDouble(data[2]));
                            } else {
                                viewState.center = null;
                            }
                            owner.viewState = viewState;

                            owner.mapWidget.setTileSource(new TileSource[]{owner.viewState});
                            // A missing bounds entry passes null as the scroll limit.
                            owner.mapWidget.setScrollableAreaLimit(owner.viewState.bounds);
                            // Zoom limits come from the component's minZoom and maxZoom, not from
                            // the values just read into the view state.
                            owner.mapWidget.setMinZoomLevel(owner.minZoom.floatValue());
                            // Adding 0.99 lets zoom go fractionally past the top level without
                            // reaching the next one: a maxZoom of 18 allows up to 18.99.
                            owner.mapWidget.setMaxZoomLevel(owner.maxZoom.floatValue() + 0.99f);
                            MapViewport mapView = owner.mapWidget;
                            TileProvider tileProvider = (TileProvider) mapView.getTileProvider();
                            float sumLongitude;
                            int count;

                            // average the centers of all loaded tile sources
                            synchronized (tileProvider.tiles) {
                                sumLongitude = 0.0f;
                                count = 0;
                                for (TileRef tileRef : (ArrayList<TileRef>) tileProvider.tiles) {
                                    TileInfo tileInfo = (TileInfo) tileRef.reference.get();

                                    Point3D point3D = null;
                                    if (tileInfo != null) {
                                        point3D = tileInfo.center;
                                    }

                                    if (point3D != null) {
                                        sumLatitude += point3D.latitude;
                                        sumLongitude += point3D.longitude;
                                        count++;
                                    }
                                }
                            }

                            Point3D average;
                            if (count > 0) {
                                // Example: centers (10, 20) and (30, 40) give count 2 and average
                                // (20, 30); with no usable center there is nothing to move to.
                                float divisor = count;
                                average = new Point3D(sumLatitude / divisor, sumLongitude / divisor);
                            } else {
                                average = null;
                            }

                            mapView.getController().locked = false;
                            ZoomController controller = mapView.getController();
                            MapViewport controllerView = controller.mapView;
                            if (average != null) {
                                if (!controllerView.layoutReady) {
                                    // not laid out yet: center once the layout is done
                                    controller.pendingPoint = average;
                                } else {
                                    // With layout done, the average is projected to screen pixels
                                    // and the view moves straight there.
                                    PointF pixel = controllerView.getProjection().toPixels(average, null);
                                    controllerView.moveToPixel(pixel.x, pixel.y);
                                }
                            }
                            mapView.getController().locked = false;

                            // The overlay is disabled and its selection and hover index are reset
                            // to 0; the shared static cachedBitmap is dropped only when one of
                            // them actually changed.
                            owner.mapWidget.getMapOverlay().enabled = false;
                            MapOverlay mapOverlay = owner.mapWidget.getMapOverlay();
                            if (mapOverlay.selection != 0) {
                                mapOverlay.selection = 0;
                                MapOverlay.cachedBitmap = null;
                            }

                            mapOverlay = owner.mapWidget.getMapOverlay();
                            if (mapOverlay.hoverIndex != 0) {
                                mapOverlay.hoverIndex = 0;
                                mapOverlay.paint.setColor(0);
                                MapOverlay.cachedBitmap = null;
                            }

                            // Gesture handling now follows the component's userInteraction flag,
                            // replacing the true set in action 0.
                            owner.mapWidget.interactive = owner.userInteraction;

                            MapViewport viewport = owner.mapWidget;
                            MapOverlayListener listener = new MapOverlayListener(this);
                            ArrayList listeners = viewport.listeners;
                            if (!listeners.contains(listener)) {
                                listeners.add(listener);
                            }

                            // With a default marker the view goes to its extent; otherwise any
                            // running zoom animation is cancelled and the map jumps to its minimum
                            // zoom level.
                            String center = owner.defaultMarker;
                            if (center != null) {
                                owner.applyExtent(center);
                            } else {
                                viewport = owner.mapWidget;
                                float minZoomLevel = viewport.getMinZoomLevel();
                                ZoomController zoomController = viewport.zoomController;
                                zoomController.locked = false;
                                zoomController.cancelAnimation();
                                zoomController.mapView.applyZoom(minZoomLevel, null, null);
                                zoomController.locked = false;
                            }
                        }
                    }
                }

                break;
            }
            default: {
                // Debounce: when more than 100 ms have passed since lastUpdateTime, the time is
                // set to -1 and the sync state to 0; otherwise the task reposts itself. Example:
                // an update 40 ms ago reposts, and the next run 100 ms later sees 140 ms and
                // resets.
                if (System.currentTimeMillis() - owner.lastUpdateTime > 100L) {
                    owner.lastUpdateTime = -1L;
                    owner.getSyncable().state = 0;
                } else {
                    owner.postDelayed(this, 100L);
                }
                break;
            }
        }
    }
}
