/*
 * Base element for the UI manager that has no view and no children of its own; it tracks load
 * state, the manager binding and per-name dispatchers. attachToManager stores the proxy id, data
 * map and manager. startLoad makes a new BindResult and calls load, and load marks the element
 * loaded and resolves that result with the mode startLoad was given. setHidden and onAppear drive
 * loading: showing an unloaded element loads it, hiding a loaded one unloads it, and a load
 * deferred through setNeedToBeAllocated runs on the next onAppear. Child traversal reads the id
 * list under "flat_child_ids" in the data and looks each id up through the manager cast to
 * PSCV8Manager, skipping ids that have no element.
 */
package app.ui;

import binding.BindResult;
import android.content.Context;
import android.content.Intent;

import app.element.Element;
import app.element.UpdateMode;

import com.dratazo.sdk.core.ui.manager.ItemsDispatcher;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class BaseRenderer implements Element {
    /**
     * Holds the Context weakly, so getContext can return null once the context is gone.
     */
    public WeakReference contextRef;
    /**
     * Maps a property or gesture name to its dispatcher; registering a name again replaces the
     * earlier dispatcher, since this is a plain HashMap put.
     */
    public HashMap properties;
    public Map data;
    public UiEventListener manager;
    public String proxyId;
    /**
     * Boxed flag; setHidden unboxes its argument, so passing null there throws
     * NullPointerException.
     */
    public Boolean hidden = Boolean.FALSE;
    /**
     * Filled by updateChildData with each child's "data" entry, keyed as in the map it was given.
     */
    public HashMap childData = null;
    public boolean visible = true;
    /**
     * Set by startLoad and left in place after it resolves, which is why cancelLoading checks
     * isPending before resolving.
     */
    public BindResult loadTask = null;
    /**
     * Mode that load passes when it resolves loadTask; each startLoad overwrites it, and unload
     * uses NORMAL instead.
     */
    public UpdateMode loadMode = UpdateMode.IMMEDIATE;
    /**
     * True from onAppear until onPause; isActive reports it.
     */
    public boolean ready = false;
    public boolean loaded = false;
    /**
     * Set through setNeedToBeAllocated and consumed by onAppear, which clears it before loading so
     * the deferred load runs once.
     */
    public boolean needsAllocation = false;
    /**
     * Stays null until the first addRendererProperty call creates it, so getRendererProperties can
     * return null.
     */
    public ArrayList rendererProperties = null;

    /**
     * data, manager and proxyId stay null until attachToManager, so child traversal before that
     * finds no ids.
     */
    public BaseRenderer(Context context) {
        this.contextRef = null;
        this.properties = null;
        this.data = null;
        this.manager = null;
        this.proxyId = null;
        this.contextRef = new WeakReference(context);
        this.properties = new HashMap();
        new ArrayList();
        this.childData = new HashMap();
    }

    /** Resolves the pending load result, if any, with the given mode. */
    public final void cancelLoading(boolean force, UpdateMode updateMode) {
        BindResult bindResult = this.loadTask;
        if (bindResult != null && bindResult.isPending()) {
            this.loadTask.resolve(updateMode);
        }
    }

    public final Context getContext() {
        WeakReference weakReference = this.contextRef;
        if (weakReference != null) {
            return (Context) weakReference.get();
        }
        return null;
    }

    @Override
    public final Map getData() {
        return this.data;
    }

    @Override
    public final boolean getHidden() {
        return this.hidden.booleanValue();
    }

    @Override
    public final UiEventListener getManager() {
        return this.manager;
    }

    @Override
    public final String getProxyId() {
        return this.proxyId;
    }

    @Override
    public final ArrayList getRendererProperties() {
        return this.rendererProperties;
    }

    @Override
    public final boolean isChildVisible(Element element) {
        return true;
    }

    @Override
    public final boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Sets loaded before resolving the result from startLoad; an override that skips super.load
     * leaves that result pending until unload or cancelLoading resolves it.
     */
    @Override
    public void load() {
        this.loaded = true;
        cancelLoading(true, this.loadMode);
    }

    @Override
    public final void notifyChildrenEvents(HashMap hashMap) {
        Map map = this.data;
        if (map != null) {
            Object obj = map.get("flat_child_ids");
            if (obj instanceof ArrayList) {
                Iterator it = ((ArrayList) obj).iterator();
                while (it.hasNext()) {
                    Element child = ((PSCV8Manager) this.manager).getElement((String) it.next());
                    if (child != null) {
                        child.notifyChildrenEvents(hashMap);
                    }
                }
            }
        }
    }

    @Override
    public final void notifyChildrenMap(HashMap hashMap) {
        Map map = this.data;
        if (map != null) {
            Object obj = map.get("flat_child_ids");
            if (obj instanceof ArrayList) {
                Iterator it = ((ArrayList) obj).iterator();
                while (it.hasNext()) {
                    Element child = ((PSCV8Manager) this.manager).getElement((String) it.next());
                    if (child != null) {
                        child.notifyChildrenMap(hashMap);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onAppear(Map map) {
        // A load deferred through setNeedToBeAllocated happens here, and only if the element is
        // not loaded yet.
        this.ready = true;
        if (this.needsAllocation && !this.loaded) {
            this.needsAllocation = false;
            load();
        }
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onPause() {
        // Only readiness is cleared; the element stays loaded.
        this.ready = false;
    }

    @Override
    public final void onRendererProperties(ArrayList arrayList) {
    }

    @Override
    public final void registerListener(String str, ItemsDispatcher itemsDispatcher) {
        this.properties.put(str, itemsDispatcher);
    }

    @Override
    public final void removeProperty(String str) {
        this.properties.remove(str);
    }

    /**
     * Example: setHidden(false) on an unloaded element loads it, and setHidden(true) on a loaded
     * one unloads it. Showing an element that is already loaded, or hiding one that is not, only
     * stores the flag.
     */
    public final void setHidden(Boolean bool) {
        this.hidden = bool;
        if (!bool.booleanValue() && !this.loaded) {
            load();
        } else if (this.hidden.booleanValue() && this.loaded) {
            unload();
        }
    }

    @Override
    public final void setNeedToBeAllocated(boolean needed) {
        // Sets the flag to the value passed.
        this.needsAllocation = needed;
    }

    @Override
    public final void setProxy(Boolean bool) {
    }

    public void setVisible(Boolean bool) {
        this.visible = bool.booleanValue();
    }

    @Override
    public final BindResult startLoad(UpdateMode updateMode) {
        // Mode and result are set before load runs, so load resolves this new result with this
        // mode.
        this.loadMode = updateMode;
        this.loadTask = new BindResult();
        load();
        // Returns whatever loadTask holds after load; getClass throws NullPointerException if load
        // left it null.
        BindResult bindResult = this.loadTask;
        bindResult.getClass();
        return bindResult;
    }

    @Override
    public void unload() {
        // Resolves any pending result with NORMAL, so a caller waiting on startLoad is not left
        // waiting, and then marks the element unloaded.
        cancelLoading(true, UpdateMode.NORMAL);
        this.loaded = false;
    }

    public void updateChildData(Map map) {
        // Merges: each value must be a Map, and its "data" entry is stored under the same key, so
        // keys from earlier calls stay. A null or empty map replaces childData with a new empty
        // map.
        if (map != null && map.size() > 0) {
            for (String str : (Set<String>) map.keySet()) {
                this.childData.put(str, ((Map) map.get(str)).get("data"));
            }
            return;
        }
        this.childData = new HashMap();
    }

    @Override
    public final Boolean isRenderer() {
        Map map = this.data;
        // True only when "renderer" is present and holds true; a present key with a null or
        // non-Boolean value throws instead of returning false.
        return Boolean.valueOf(map != null && map.containsKey("renderer") && ((Boolean) this.data.get("renderer")).booleanValue());
    }

    @Override
    public BindResult attachToManager(UiEventListener uiEventListener, String str, Map map) {
        // Returns null, so initialize returns null too unless a subclass overrides this.
        this.proxyId = str;
        this.data = map;
        this.manager = uiEventListener;
        return null;
    }

    @Override
    public final void addRendererProperty(Object obj, String str) {
        // Each call appends a {"property", "value"} pair; adding the same name twice keeps both
        // entries.
        if (this.rendererProperties == null) {
            this.rendererProperties = new ArrayList();
        }
        HashMap hashMap = new HashMap();
        hashMap.put("property", str);
        hashMap.put("value", obj);
        this.rendererProperties.add(hashMap);
    }

    @Override
    public void clear() {
        unload();
    }

    @Override
    public final void setData(Map map, Map map2) {
        // The second map is not used; only the first replaces data.
        this.data = map;
    }

    // The element contract under the names the views use; each is this element's own step.

    /** Same as attachToManager. */
    @Override
    public BindResult initialize(UiEventListener manager, String proxyId, Map data) {
        return attachToManager(manager, proxyId, data);
    }

    /** Same as isLoaded. */
    @Override
    public boolean isRendered() {
        return isLoaded();
    }

    /** Same as load. */
    @Override
    public void render() {
        load();
    }

    /** Same as unload. */
    @Override
    public void release() {
        unload();
    }

    /** Same as startLoad. */
    @Override
    public BindResult startBinding(UpdateMode updateMode) {
        return startLoad(updateMode);
    }

    /** Any element may be a child. */
    @Override
    public boolean accepts(Element child) {
        return true;
    }

    /** Same as registerListener. */
    @Override
    public void addGestureListener(String gestureType, ItemsDispatcher dispatcher) {
        registerListener(gestureType, dispatcher);
    }

    /** Same as registerListener. */
    @Override
    public void requestProperty(String name, ItemsDispatcher dispatcher) {
        registerListener(name, dispatcher);
    }

    /** Same as removeProperty. */
    @Override
    public void removeGestureListener(String gestureType) {
        removeProperty(gestureType);
    }

    /** Same as removeProperty. */
    @Override
    public void clearProperty(String name) {
        removeProperty(name);
    }

    /** Passes the request on to the flat children. */
    @Override
    public void attachChildren(HashMap request) {
        // Iterates a fresh list from flatChildren, so ids without a registered element are
        // skipped.
        for (Element child : flatChildren()) {
            child.attachChildren(request);
        }
    }

    /** Passes the request on to the flat children. */
    @Override
    public void detachChildren(HashMap request) {
        for (Element child : flatChildren()) {
            child.detachChildren(request);
        }
    }

    /** The element takes part while it has appeared. */
    @Override
    public boolean isActive() {
        return this.ready;
    }

    /** A hidden element is left out of its group's data. */
    @Override
    public boolean isExcluded() {
        return this.hidden.booleanValue();
    }

    @Override
    public Map toData(UpdateMode updateMode) {
        // Returns the stored map itself for any mode.
        return this.data;
    }

    // Steps for elements with a view or with children of their own; this element has neither.

    @Override
    public void onParamsChanged(Map params) {
    }

    @Override
    public void resetRenderer() {
    }

    @Override
    public void dirty(Map flags) {
    }

    @Override
    public void setOpacity(Number opacity) {
    }

    @Override
    public void setEffects(ArrayList effects) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void deactivate() {
    }

    @Override
    public void unloadFlatChildren() {
    }

    /** The existing elements listed under "flat_child_ids" in the data. */
    public final ArrayList<Element> flatChildren() {
        // A new list is built on each call; missing data, a missing or non-list "flat_child_ids",
        // or ids the manager cannot resolve give fewer or no elements.
        ArrayList<Element> children = new ArrayList<>();
        Map map = this.data;
        if (map != null && map.get("flat_child_ids") instanceof ArrayList) {
            for (Object id : (ArrayList) map.get("flat_child_ids")) {
                Element child = ((PSCV8Manager) this.manager).getElement((String) id);
                if (child != null) {
                    children.add(child);
                }
            }
        }
        return children;
    }
}
