/*
 * Base view for script elements that adds bookkeeping fields and no-op hooks for subclasses.
 * Binding runs attachToManager, applyProperties, bind and onBind, then initialize, which calls the
 * base initialize and copies the id, manager, hydration flag and properties into fields.
 * Properties change later through onConfigure, which onUpdate and onParamsChanged call and which
 * also writes them back into data. Events are registered through addGestureListener and the
 * gestureListeners map. Synced values pass down from setValue to the empty applySyncedValue.
 */
package app.ui;

import android.content.Context;

import app.animation.AnimatedProperty;
import app.element.UpdateMode;

import binding.BindResult;

import com.dratazo.sdk.core.ui.manager.ItemsDispatcher;
import com.dratazo.sdk.core.ui.manager.PSCV8ObjectArray;
import com.dratazo.sdk.core.ui.manager.UiEventListener;

import java.util.Map;

import app.ui.widget.Widget;

/**
 * The view base of script elements under the name most callers use: a BaseMapView that is also a
 * Widget, with the extra state the pagers and world views keep on it.
 */
public class TransformLayout extends BaseMapView implements Widget, PSCVirtualChildrenSupport2 {

    /** The element id and manager under the names some callers read; set with proxyId and manager. */
    public String elementId = null;
    /**
     * Set only by initialize, to the same listener the base class is given.
     */
    public UiEventListener scriptManager = null;
    /** Whether the script must hydrate the view when it is shown in a list ("needsHydration" in its data). */
    public boolean needsHydration = false;
    /** Whether the hydrate script has been run for this view. */
    public Boolean hydrated = Boolean.FALSE;
    /** Whether a transform is applied to the view. */
    public boolean transformed = false;
    /** Runs once after the first layout pass. */
    public Runnable pendingLayoutAction = null;
    /** Runs once the view's world has been created. */
    public Runnable creationListener = null;
    /** Whether the view has appeared and is not paused. */
    public boolean ready = false;
    /** The element id under the names some views read; set with proxyId. */
    public String id = null;
    /**
     * Holds the same element id as id and elementId, all three set together in initialize.
     */
    public String componentId = null;
    /** The "properties" of the data; onConfigure replaces them. */
    public Map properties = null;
    /** Whether the view takes part in its screen's focus (see onFocusIn and deactivate). */
    public boolean isActive = false;
    /** Whether the view's own content (source, page...) has been loaded. */
    public boolean loaded = false;

    public TransformLayout(Context context) {
        super(context);
    }

    /**
     * Every binding path ends here, so these fields are set right after the base class has bound
     * the view.
     */
    @Override
    public BindResult initialize(UiEventListener uiEventListener, String str, Map map) {
        // The base result is returned unchanged after the fields are set.
        BindResult result = super.initialize(uiEventListener, str, map);
        this.elementId = str;
        this.scriptManager = uiEventListener;
        // Only a Boolean true counts; a missing key, a string "true" or a null map give false.
        this.needsHydration = map != null && Boolean.TRUE.equals(map.get("needsHydration"));
        this.id = str;
        this.componentId = str;
        // Properties are replaced only when the data holds a Map, so a later binding without one
        // keeps the earlier properties.
        if (map != null && map.get("properties") instanceof Map) {
            this.properties = (Map) map.get("properties");
        }
        return result;
    }

    /**
     * Binds the view to the manager. The views override the step of this chain under the name
     * each uses (attachToManager, applyProperties, bind, onBind, initialize), so every one runs.
     */
    @Override
    public BindResult attachToManager(UiEventListener uiEventListener, String str, Map map) {
        return applyProperties(uiEventListener, str, map);
    }

    /** The next step of attachToManager. */
    public BindResult bind(UiEventListener uiEventListener, String str, Map map) {
        return onBind(uiEventListener, str, map);
    }

    /** Settles a pending binding outside a layout pass, with the stored update mode. */
    public void refresh() {
        // Reuses the update mode that the base class keeps in changeLater.
        applyUpdate(false, this.changeLater);
    }

    @Override
    public void setTransform(Map transform) {
        super.setTransform(transform);
        // Read after the base call, so it reflects the transform the base stored; passing null
        // clears it.
        this.transformed = this.transform != null;
    }

    /** Drops the applied transform. */
    public void resetTransform() {
        setTransform(null);
    }

    @Override
    public void onFirstLayout() {
        super.onFirstLayout();
        // Cleared before running, so the action runs at most once; a new action set while it runs
        // is kept for the next first layout.
        Runnable action = this.pendingLayoutAction;
        if (action != null) {
            this.pendingLayoutAction = null;
            action.run();
        }
    }

    @Override
    public void onAppear(Map map) {
        super.onAppear(map);
        // Set after the base handler, so ready is still false while the base appears.
        this.ready = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after the base pause, so a paused view never reports ready.
        this.ready = false;
    }

    /** New properties from the script: kept as the properties and in the data. */
    public void onConfigure(Map properties) {
        this.properties = properties;
        // Without data only the field changes; otherwise data holds the same map under
        // "properties".
        if (this.data != null) {
            this.data.put("properties", properties);
        }
    }

    /** The last step of attachToManager before initialize. */
    public BindResult onBind(UiEventListener uiEventListener, String str, Map map) {
        return initialize(uiEventListener, str, map);
    }

    /** Same as initialize. */
    public BindResult setup(UiEventListener uiEventListener, String str, Map map) {
        return initialize(uiEventListener, str, map);
    }

    /** The next step of attachToManager. */
    public BindResult applyProperties(UiEventListener uiEventListener, String str, Map map) {
        return bind(uiEventListener, str, map);
    }

    /** Same as setData. */
    public void setProperties(Map data, Map options) {
        setData(data, options);
    }

    /** New properties while shown: configured when given. */
    public void onUpdate(Map properties) {
        if (properties != null) {
            // A null update is ignored, so the current properties stay.
            onConfigure(properties);
        }
    }

    /** A command from the script; a plain view has none and returns no result. */
    public BindResult onCommand(UiEventListener manager, String command, Map params) {
        // Callers get null for every command unless a subclass overrides this.
        return null;
    }

    /** Same as animateTransform. */
    public AnimatedProperty animateScale(Map map) {
        return animateTransform(map);
    }

    /** A value from a synced view; views that follow one override a step of this chain. */
    public void setValue(String key, float value, boolean flag) {
        // Subclasses override one step of this chain; by default the value reaches
        // applySyncedValue, which ignores it.
        onSyncValue(key, value, flag);
    }

    public void onSyncValue(String key, float value, boolean flag) {
        setSyncValue(key, value, flag);
    }

    public void setSyncValue(String key, float value, boolean flag) {
        applySyncedValue(key, value, flag);
    }

    public void applySyncedValue(String key, float value, boolean flag) {
    }

    /** Makes the view handle the event for the listener (a gesture event starts gesture detection). */
    public void registerEventListener(String event, UiEventListener listener) {
        // addGestureListener gets no listener; the manager is then stored under the event name, so
        // a later call for the same event replaces it.
        addGestureListener(event, null);
        this.gestureListeners.put(event, listener);
    }

    /** Stops handling the event. */
    public void handleEvent(String event) {
        removeGestureListener(event);
    }

    // Lifecycle steps that views with content override; a plain view has nothing to do in them.

    public void onShow() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onForeground() {
    }

    public void onBackground() {
    }

    public void onFocusIn() {
    }

    public void onFocusOut() {
    }

    /** Leaves the screen's focus. */
    @Override
    public void deactivate() {
        // Only the flag changes; onFocusOut is not called from here.
        this.isActive = false;
    }

    public void onHidden() {
    }

    /** The view goes to the background; animated views pause here. */
    public void onSuspend() {
    }

    /** Whether the view's transform is applied to it; views that crop their content override this. */
    public Boolean allowsTransform() {
        return Boolean.TRUE;
    }

    /** Loads the view's source again; views with a source override this. */
    public void refreshSource() {
    }

    /** Asks for the next frame to be drawn; animated views override this. */
    public void scheduleFrame() {
    }

    public void onReady() {
    }

    public void onRefresh() {
    }

    public void onInvalidate() {
    }

    public void onReset() {
    }

    public void onRelease() {
    }

    public void onLoad(Map data) {
    }

    public void onLoaded(Map data) {
    }

    public void onDataReady(Map data) {
    }

    /** Parameters changed by the script are configured as the view's properties. */
    @Override
    public void onParamsChanged(Map params) {
        // The params replace the properties as a whole instead of being merged into them.
        onConfigure(params);
    }

    @Override
    public boolean isActive() {
        return this.isActive;
    }

    /** A view left out of the layout is left out of its group's data. */
    @Override
    public boolean isExcluded() {
        // Mirrors includeInLayout: a view with it false reports itself excluded.
        return !this.includeInLayout;
    }

    @Override
    public Map toData(UpdateMode updateMode) {
        // The update mode is ignored and the live data map is returned, so a caller that changes
        // it changes the view's data.
        return this.data;
    }

    /** Same as registerListener. */
    @Override
    public void requestProperty(String name, ItemsDispatcher dispatcher) {
        registerListener(name, dispatcher);
    }

    /** Same as removeProperty. */
    @Override
    public void clearProperty(String name) {
        removeProperty(name);
    }

    /** A plain view has no flat children to load; containers override this. */
    public void loadFlatChildren() {
    }

    /** A plain view has no flat children to unload; containers override this. */
    @Override
    public void unloadFlatChildren() {
    }

    /** Makes the view handle the event (a gesture event starts gesture detection). */
    public void registerEvent(String eventName, PSCV8ObjectArray listener) {
        addGestureListener(eventName, null);
        // A null listener still starts gesture handling but stores no entry, unlike
        // registerEventListener.
        if (listener != null) {
            this.gestureListeners.put(eventName, listener);
        }
    }

    /** Same as registerEvent. */
    public void dispatchEvent(String eventName, PSCV8ObjectArray listener) {
        // Registers the listener for the event; nothing is fired.
        registerEvent(eventName, listener);
    }

    /** Stops handling the event. */
    public void unregisterEvent(String eventName) {
        removeGestureListener(eventName);
    }
}
