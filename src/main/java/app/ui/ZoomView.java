/*
 * Wraps a ZoomPanView holding a ConstrainedMapView, so child content can be panned and zoomed
 * within adjustable limits, and ties that state to markers and to a percentage-based sync model. A
 * zoom target is a map of scale, x and y in scaled pixels. resolveZoomTarget fills in the missing
 * values, and setZoom divides the pan by the scale and calls moveTo. parseZoomTarget turns a
 * marker's zoom and center into such a map. clear saves the current zoom under proxyId in the
 * static savedZooms, and onViewUpdate later applies it once. canApply reports zoom and pan as
 * 0–100 percentages, and applySyncedValue maps them back.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.animation.AnimatedProperty;
import binding.BindResult;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import com.dratazo.sdk.core.ui.manager.UiManager;
import app.element.Element;
import views.ViewCache;
import zoom.ZoomPanView;
import zoom.ZoomSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class ZoomView extends StackSelectorView {
	/**
	 * Static, so entries outlive the ZoomView that wrote them. It is keyed by proxyId, holds scale
	 * plus pan multiplied by zoom, is filled by clear and is emptied for that id by onViewUpdate.
	 */
	public static final HashMap savedZooms = new HashMap();
	public ConstrainedMapView contentView = null;
	public ZoomPanView zoomPanView = null;
	public final HashMap markerStates;
	public final HashMap triggeredMarkers;
	public float scale = 1.0f;
	public String defMarker = null;
	public Boolean userInteractive = Boolean.TRUE;
	public ArrayList contentSize = null;
	public String marker;
	/**
	 * Fractions of the transform width and height, default [0.5, 0.5], which getFocusPoint turns
	 * into pixels.
	 */
	public ArrayList zoomFocusPoint;
	public final HashMap markerViews;
	public final ArrayList zoneMarkers;
	public ArrayList excludes;

	public ZoomView(Context context) {
		super(context);
		Double valueOf = 0.5;
		ObjectArrayList objectArrayList = new ObjectArrayList();
		objectArrayList.add(valueOf);
		objectArrayList.add(valueOf);
		this.zoomFocusPoint = objectArrayList;
		this.marker = null;
		this.markerStates = new HashMap();
		this.triggeredMarkers = new HashMap();
		this.markerViews = new HashMap();
		this.zoneMarkers = new ArrayList();
		this.excludes = new ArrayList();
		ZoomPanView zoomPanView = new ZoomPanView(context);
		this.zoomPanView = zoomPanView;
		ConstrainedMapView constrainedMapView = new ConstrainedMapView(context);
		this.contentView = constrainedMapView;
		zoomPanView.setHasClickableChildren(true);
		zoomPanView.setOverScrollHorizontal(false);
		zoomPanView.setOverScrollVertical(false);
		zoomPanView.setOverPinchable(false);
		zoomPanView.setMinZoom(1.0f);
		zoomPanView.setMaxZoom(3.0f);
		ZoomSettings settings = zoomPanView.settings;
		settings.mode = 2;
		// 8388659 is Gravity.TOP | Gravity.START, so the content is anchored at the top-left.
		settings.gravity = 8388659;
		zoomPanView.getEngine().addListener(new MarkerTransformListener(this));
		// Only the pan view is added to this frame. The LayoutParams form of addView does not pass
		// through the addView(View, int) override below, which is why the pan view is not
		// redirected into contentView.
		addView(zoomPanView, new FrameLayout.LayoutParams(-1, -1));
		zoomPanView.addView(constrainedMapView, new FrameLayout.LayoutParams(-1, -1));
	}

	/**
	 * Chooses a zoom source in order: defMarker, then the pending marker, then the saved zoom for
	 * proxyId. A named marker missing from markers returns false without falling back. In every
	 * case the saved entry and the pending marker are cleared, so a saved zoom is applied at most
	 * once.
	 */
	public final boolean onViewUpdate() {
		boolean canApply;
		String str = this.defMarker;
		HashMap hashMap = savedZooms;
		if (str != null) {
			Map map = (Map) markers.get(str);
			if (map != null) {
				setZoom(parseZoomTarget(map));
				canApply = true;
			} else {
				canApply = false;
			}
		} else {
			String str2 = this.marker;
			if (str2 != null) {
				Map map2 = (Map) markers.get(str2);
				if (map2 != null) {
					setZoom(parseZoomTarget(map2));
					canApply = true;
				} else {
					canApply = false;
				}
			} else if (hashMap.containsKey(this.proxyId)) {
				HashMap hashMap2 = (HashMap) hashMap.get(this.proxyId);
				if (hashMap2 != null) {
					setZoom(hashMap2);
					canApply = true;
				} else {
					canApply = false;
				}
			} else {
				canApply = false;
			}
		}
		hashMap.remove(this.proxyId);
		this.marker = null;
		return canApply;
	}

	@Override
	public void setMarkers(Map markersById) {
		super.setMarkers(markersById);
		// Both indexes are cleared first, so markers dropped from the new map leave no stale
		// entries.
		this.markerViews.clear();
		this.zoneMarkers.clear();
		Iterator iterator = markersById.keySet().iterator();

		while (iterator.hasNext()) {
			Object key = iterator.next();
			Map markerData = (Map) markersById.get(key);
			// Entries without a Map under data are skipped, as are visibility markers whose unit
			// is not a TransformLayout and markers of any other type.
			if (markerData != null && markerData.get("data") != null && markerData.get("data") instanceof Map) {
				Map data = (Map) markerData.get("data");
				Element element;
				ArrayList arrayList;
				if (data.get("type") != null && data.get("type").equals("visibility")) {
					Map target = (Map) data.get("target");
					if (target != null && target.get("type") != null && target.get("type").equals("Unit")) {
						String unitId = (String) target.get("value");
						if (unitId != null) {
							PSCV8Manager pscv8Manager = (PSCV8Manager) this.manager;
							element = pscv8Manager.findElement(unitId);
							if (element instanceof TransformLayout) {
								TransformLayout unitView = (TransformLayout) element;
								HashMap hashMap = this.markerViews;
								// Groups every visibility marker that targets the same unit view
								// in one list.
								arrayList = (ArrayList) hashMap.get(unitView);
								if (arrayList == null) {
									arrayList = new ArrayList();
									hashMap.put(unitView, arrayList);
								}

								MarkerMap markerMap = new MarkerMap(key, markerData, 0);
								arrayList.add(markerMap);
							}
						}
					}
				} else if (data.get("type") != null && (data.get("type").equals("zoom") || data.get("type").equals("zone"))) {
					MarkerMap markerMap = new MarkerMap(key, markerData, 1);
					this.zoneMarkers.add(markerMap);
				}
			}
		}
	}

	@Override
	public void setUserInteraction(Boolean userInteraction) {
		super.setUserInteraction(userInteraction);
		this.contentView.setUserInteraction(userInteraction);
	}

	@Override
	public void setTransform(Map transform) {
		super.setTransform(transform);
		ConstrainedMapView constrainedMapView = this.contentView;
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) constrainedMapView.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new FrameLayout.LayoutParams(-2, -2);
		}

		// The content is resized to the transform size on every transform change, so whichever of
		// setTransform and setContentSize runs last sets the size.
		layoutParams.width = this.getTransformWidth();
		layoutParams.height = this.getTransformHeight();
		constrainedMapView.setLayoutParams(layoutParams);
	}

	@Override
	public final BindResult attachToManager(UiEventListener manager, String id, Map data) {
		// The content view is attached under the same id and data, and both calls' results are
		// dropped in favour of null.
		super.attachToManager(manager, id, data);
		this.contentView.attachToManager(manager, id, data);
		return null;
	}

	public Number getZoom() {
		return this.zoomPanView != null ? this.zoomPanView.getRealZoom() : null;
	}

	public void setZoom(Number zoom) {
		HashMap map = new HashMap();
		// Only scale is given, so resolveZoomTarget zooms around the focus point and keeps that
		// point in place.
		map.put("scale", zoom);
		this.setZoom(map);
	}

	public void setZoom(Map target) {
		WeakHashMap viewCache = ViewCache.cache;
		ZoomPanView zoomPanView = this.zoomPanView;
		// Before layout the request is dropped, not queued.
		if (zoomPanView.isLaidOut()) {
			HashMap resolveZoomTarget = this.resolveZoomTarget(target, zoomPanView.getRealZoom());
			float scale = (Float) resolveZoomTarget.get("scale");
			// A zero or NaN scale cannot be divided into a pan, so such targets are ignored.
			if (scale != 0.0f && !Float.isNaN(scale)) {
				// The resolved x is in scaled pixels, and dividing by scale gives the engine's
				// pan: x -200 at scale 2 moves to pan -100.
				float x = (Float) resolveZoomTarget.get("x") / scale;
				float y = (Float) resolveZoomTarget.get("y") / scale;
				if (!Float.isNaN(x) && !Float.isNaN(y)) {
					zoomPanView.moveTo(scale, x, y);
				}
			}
		}
	}

	public final AnimatedProperty createZoomAnimation(HashMap target) {
		WeakHashMap viewCache = ViewCache.cache;
		ZoomPanView zoomPanView = this.zoomPanView;
		// Returns null before layout, so callers get no animation then.
		if (!zoomPanView.isLaidOut()) {
			return null;
		}
		HashMap resolved = resolveZoomTarget(target, zoomPanView.getRealZoom());
		float realZoom = zoomPanView.getRealZoom();
		float targetScale = (Float) resolved.get("scale");
		float panX = zoomPanView.getPanX();
		// The current pan times the real zoom gives start values in the same scaled units as the
		// resolved target end values.
		float x = zoomPanView.getRealZoom() * panX;
		float targetX = (Float) resolved.get("x");
		float panY = zoomPanView.getPanY();
		float y = zoomPanView.getRealZoom() * panY;
		float targetY = (Float) resolved.get("y");
		AnimatedProperty animation = new AnimatedProperty(this, "animateZoom");
		TweenAnimation step = new TweenAnimation(this, realZoom, targetScale, x, targetX, y, targetY, 2);
		animation.conditions.add(step);
		return animation;
	}

	public void setZoomFocusPoint(ArrayList zoomFocusPoint) {
		this.zoomFocusPoint = zoomFocusPoint;
	}

	public void setIsUserZoom(Boolean userZoomable) {
		zoomPanView.setZoomEnabled(userZoomable);
	}

	public void setIsUserScroll(Boolean userScrollable) {
		boolean scrollable = userScrollable;
		ZoomPanView zoomPanView = this.zoomPanView;
		zoomPanView.setScrollEnabled(scrollable);
		zoomPanView.setFlingEnabled(userScrollable);
	}

	public HashMap<String, Number> getFocusPoint() {
		HashMap<String, Number> focusPoint = new HashMap<>();
		// A null entry falls back to 0.5: [0.25, null] on a 400 by 300 transform gives x 100 and y
		// 150.
		focusPoint.put("x", (zoomFocusPoint.get(0) != null ? ((Number) zoomFocusPoint.get(0)).floatValue() : 0.5) * getTransformWidth());
		focusPoint.put("y", (zoomFocusPoint.get(1) != null ? ((Number) zoomFocusPoint.get(1)).floatValue() : 0.5) * getTransformHeight());
		return focusPoint;
	}

	public void setContentSize(ArrayList contentSize) {
		this.contentSize = contentSize;
		// A null or empty list keeps the current size. A non-empty list needs at least two
		// entries, width then height.
		if (contentSize != null && contentSize.size() > 0) {
			int width = ((Number)this.contentSize.get(0)).intValue();
			int height = ((Number)this.contentSize.get(1)).intValue();
			ConstrainedMapView view = this.contentView;
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
			if (layoutParams == null) {
				layoutParams = new FrameLayout.LayoutParams(-2, -2);
			}

			layoutParams.width = width;
			layoutParams.height = height;
			view.setLayoutParams(layoutParams);
			// Minimum and maximum are set to the same values, so the content view is held at
			// exactly this size.
			view.setMinimumWidth(width);
			view.setMinimumHeight(height);
			view.setMaximumWidth(width);
			view.setMaximumHeight(height);
		}

	}

	public void setExcludes(ArrayList excludes) {
		this.excludes = excludes;
	}

	public void setDefMarker(String defMarker) {
		this.defMarker = defMarker;
	}

	public void setMaxZoom(Number maxZoom) {
		ZoomPanView zoomPanView = this.zoomPanView;
		float minZoom = zoomPanView.getMinZoom();
		// When the new maximum is below the current minimum, the minimum is dragged down first:
		// with min 1, setMaxZoom(0.5) leaves both at 0.5.
		if (maxZoom.floatValue() < minZoom) {
			zoomPanView.setMinZoom(maxZoom.floatValue());
		}

		zoomPanView.setMaxZoom(maxZoom.floatValue());
	}

	public void setMinZoom(Number minZoom) {
		ZoomPanView zoomPanView = this.zoomPanView;
		float maxZoom = zoomPanView.getMaxZoom();
		// Mirrors setMaxZoom: a minimum above the current maximum raises the maximum to match.
		if (minZoom.floatValue() > maxZoom) {
			zoomPanView.setMaxZoom(minZoom.floatValue());
		}

		zoomPanView.setMinZoom(minZoom.floatValue());
	}

	@Override
	public void addView(View child, int index) {
		// Children added by index go into contentView instead of this frame, so they pan and zoom
		// with the content.
		this.contentView.addView(child, index);
	}

	public void setMarker(String marker) {
		this.marker = marker;
	}

	@Override
	public final void clear() {
		// Snapshots the scale and the pan times zoom, in resolveZoomTarget's units, before
		// resetState, so onViewUpdate can restore the view under the same proxyId.
		HashMap map = new HashMap();
		ZoomPanView zoomPanView = this.zoomPanView;
		map.put("scale", zoomPanView.getRealZoom());
		float panX = zoomPanView.getPanX();
		map.put("x", zoomPanView.getRealZoom() * panX);
		float panY = zoomPanView.getPanY();
		map.put("y", zoomPanView.getRealZoom() * panY);
		savedZooms.put(this.proxyId, map);
		this.marker = null;
		resetState();
	}

	@Override
	public final void applySyncedValue(String key, float percent, boolean immediate) {
		getSyncable().begin();
		HashMap map = new HashMap();
		boolean isZoom = key.equals("zoom");
		ZoomPanView zoomPanView = this.zoomPanView;
		if (isZoom) {
			float minZoom = zoomPanView.getMinZoom();
			// The percentage maps linearly into the zoom range: with min 1 and max 3, 50 gives
			// scale 2.
			map.put("scale", (zoomPanView.getMaxZoom() - zoomPanView.getMinZoom()) * percent / 100.0f + minZoom);
		}
		if (key.equals("x")) {
			float width = zoomPanView.getWidth();
			// The scrollable extent is width times zoom minus width, and pan is negative: width
			// 400, zoom 2 and 25 give x = -(800 - 400) × 0.25 = -100.
			map.put("x", -((zoomPanView.getRealZoom() * width - zoomPanView.getWidth()) * percent / 100.0f));
		}
		if (key.equals("y")) {
			float height = zoomPanView.getHeight();
			map.put("y", -((zoomPanView.getRealZoom() * height - zoomPanView.getHeight()) * percent / 100.0f));
		}
		// Only the synced key is set, so resolveZoomTarget fills in the rest. A zoom change zooms
		// around the focus point, and an x change keeps the current y and scale.
		setZoom(map);
	}

	@Override
	public final boolean canApply(boolean isSeeking, boolean isForced) {
		ZoomPanView zoomPanView = this.zoomPanView;
		// The inverse of applySyncedValue's zoom mapping: zoom 2 in the range 1 to 3 reports 50.
		float zoomPercent = (zoomPanView.getRealZoom() - zoomPanView.getMinZoom()) / (zoomPanView.getMaxZoom() - zoomPanView.getMinZoom()) * 100.0f;
		boolean changed = getSyncable().update("zoom", zoomPercent, isSeeking, isForced);
		float negativePanX = -zoomPanView.getPanX();
		float scrollX = zoomPanView.getRealZoom() * negativePanX;
		float width = zoomPanView.getWidth();
		float xRange = zoomPanView.getRealZoom() * width - zoomPanView.getWidth();
		// At zoom 1 the content is as wide as the view, so the range is zero and 0 is reported
		// instead of dividing by it.
		float xPercent = xRange != 0.0f ? scrollX / xRange * 100.0f : 0.0f;
		if (getSyncable().update("x", xPercent, isSeeking, isForced)) {
			changed = true;
		}
		float negativePanY = -zoomPanView.getPanY();
		float scrollY = zoomPanView.getRealZoom() * negativePanY;
		float height = zoomPanView.getHeight();
		float yRange = zoomPanView.getRealZoom() * height - zoomPanView.getHeight();
		float yPercent = yRange != 0.0f ? scrollY / yRange * 100.0f : 0.0f;
		// Zoom and x are always updated before y, so an early return here still leaves all three
		// reported.
		if (getSyncable().update("y", yPercent, isSeeking, isForced)) {
			return true;
		}
		return changed;
	}

	@Override
	public final void onAppear(Map options) {
		// Only a refresh reapplies defMarker, a pending marker or the saved zoom, and this happens
		// before the superclass handles the appearance.
		if (options != null && options.containsKey("fromRefresh")) {
			this.onViewUpdate();
		}

		super.onAppear(options);
	}

	@Override
	public final void handleEvent(String event) {
		ConstrainedMapView constrainedMapView = this.contentView;
		if (constrainedMapView != null) {
			constrainedMapView.handleEvent(event);
		}

	}

	@Override
	public final void registerEventListener(String event, UiEventListener listener) {
		ConstrainedMapView constrainedMapView = this.contentView;
		if (constrainedMapView != null) {
			constrainedMapView.registerEventListener(event, listener);
		}
	}

	public Map getTriggeredMarkers() {
		return this.triggeredMarkers;
	}

	public final void onMarkerIn(String markerId, String state, float ratio) {
		HashMap triggeredMarkers = this.triggeredMarkers;
		// A null or "in" state fires a MARKER event through the script engine and flags the marker
		// as triggered. Any other state only clears the flag.
		if (state != null && !state.equals("in")) {
			triggeredMarkers.remove(markerId);
		} else {
			UiManager manager = (UiManager) this.manager;
			StringBuilder builder = new StringBuilder("window.core.triggerEvent('");
			builder.append(this.proxyId);
			builder.append("', 'MARKER', ['");
			builder.append(markerId);
			builder.append("', '{\"state\": \"in\", \"ratio\": ");
			// For proxy p1, marker m and ratio 0.5 this builds window.core.triggerEvent('p1',
			// 'MARKER', ['m', '{"state": "in", "ratio": 0.5}']).
			String script = builder.append(ratio).append("}'])").toString();
			((PSCV8Manager) manager).evaluateScript(script, null);
			triggeredMarkers.put(markerId, Boolean.TRUE);
		}

		// markerStates must already hold a map for markerId. The recorded state is "in" whichever
		// branch ran.
		Map markerState = (Map) this.markerStates.get(markerId);
		markerState.put(markerId, "in");
	}

	public final void onMarkerOut(String markerId, String state, float ratio) {
		HashMap triggeredMarkers = this.triggeredMarkers;
		// Unlike onMarkerIn, only an explicit "out" state fires. A null or any other state clears
		// the triggered flag.
		if (state != null && state.equals("out")) {
			UiManager manager = (UiManager) this.manager;
			StringBuilder builder = new StringBuilder("window.core.triggerEvent('");
			builder.append(this.proxyId);
			builder.append("', 'MARKER', ['");
			builder.append(markerId);
			builder.append("', '{\"state\": \"out\", \"ratio\": ");
			String script = builder.append(ratio).append("}'])").toString();
			((PSCV8Manager) manager).evaluateScript(script, null);
			triggeredMarkers.put(markerId, Boolean.TRUE);
		} else {
			triggeredMarkers.remove(markerId);
		}

		// The recorded state is "out" whichever branch ran, and markerStates must already hold a
		// map for markerId.
		Map markerState = (Map) this.markerStates.get(markerId);
		markerState.put(markerId, "out");
	}

	/**
	 * Completes a partial target in scaled pixels, with zoom as the current zoom. A missing x or y
	 * alone is taken from the current pan times zoom.
	 */
	public final HashMap resolveZoomTarget(Map target, float zoom) {
		HashMap result = new HashMap();
		Number scale = (Number) target.get("scale");
		Number x = (Number) target.get("x");
		Number y = (Number) target.get("y");
		ZoomPanView zoomPanView = this.zoomPanView;
		float panX = zoomPanView.getPanX() * zoom;
		float panY = zoomPanView.getPanY() * zoom;
		// With neither x nor y, the focus point stays fixed on screen, and this branch needs
		// scale. Each pan-to-focus offset is scaled by 1 - scale/zoom: zoom 1, scale 2, pan 0 and
		// focus x 200 give x = 200 × (1 - 2) = -200.
		if (x == null && y == null) {
			HashMap<String, Number> focusPoint = this.getFocusPoint();
			// A zero current zoom gives ratio 0 and factor 1, so x and y land on the focus point.
			float ratio = zoom != 0.0f ? scale.floatValue() / zoom : 0.0f;
			float deltaX = focusPoint.get("x").floatValue() - panX;
			float factor = 1.0f - ratio;
			float offsetY = (focusPoint.get("y").floatValue() - panY) * factor;
			x = panX + deltaX * factor;
			y = panY + offsetY;
		} else if (x == null) {
			x = panX;
		} else if (y == null) {
			y = panY;
		}

		// A missing scale falls back to the current real zoom, so a center-only target pans
		// without zooming.
		result.put("scale", (scale == null ? Float.valueOf(zoomPanView.getRealZoom()) : scale).floatValue());
		result.put("x", x.floatValue());
		result.put("y", y.floatValue());
		return result;
	}

	public final HashMap parseZoomTarget(Map target) {
		HashMap result = new HashMap();
		Map center = (Map) target.get("center");
		Number zoom = (Number) target.get("zoom");
		if (zoom != null) {
			ZoomPanView zoomPanView = this.zoomPanView;
			// The zoom is clamped into the pan view's limits: 5 with max 3 gives 3, and 0.5 with
			// min 1 gives 1.
			result.put("scale", Math.min(Math.max(zoomPanView.getMinZoom(), zoom.floatValue()), zoomPanView.getMaxZoom()));
		}

		if (center != null) {
			// A center map must carry a value map, or reading x from it fails.
			Map value = (Map) center.get("value");
			Number x = (Number) value.get("x");
			Number y = (Number) value.get("y");
			if (x != null && y != null) {
				// getMeasuredWidth() / 2 is integer division, and the negated result pans the
				// point to mid-view: x 600 in a 401-wide view gives -(600 - 200) = -400.
				result.put("x", -(x.floatValue() - getMeasuredWidth() / 2));
				result.put("y", -(y.floatValue() - getMeasuredHeight() / 2));
			}
		}

		return result;
	}
}
