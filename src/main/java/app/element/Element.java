/*
 * The contract every page element implements. The manager binds it with attachToManager, or
 * initialize for views. It then loads through load, startLoad or startBinding, renders, and is
 * finally unloaded, cleared or released. In between it follows the activity lifecycle and forwards
 * events, values and child attach or detach requests to its children. Only isEnabled has a body,
 * so an element that does not override it is enabled exactly when getHidden() is false.
 */
package app.element;

import android.content.Intent;

import com.dratazo.sdk.core.ui.manager.ItemsDispatcher;
import com.dratazo.sdk.core.ui.manager.UiEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import binding.BindResult;

// An element of a publication page built by the script (a renderer or a view): it is attached to
// the script manager under a proxy id, holds the data the script gave it, loads and renders its
// content, follows the activity's lifecycle, and passes events and data on to its children.
public interface Element {

    // Binds the element to the manager under its proxy id with its first data; the result
    // completes when it is loaded.
    BindResult attachToManager(UiEventListener manager, String proxyId, Map data);

    // Same binding for a view element.
    BindResult initialize(UiEventListener manager, String proxyId, Map data);

    UiEventListener getManager();

    String getProxyId();

    Map getData();

    // New data and options from the script.
    void setData(Map data, Map options);

    // Parameters of the element changed by the script.
    void onParamsChanged(Map params);

    boolean getHidden();

    /** Whether the element takes sensor readings: it is not hidden (a view answers its own). */
    default boolean isEnabled() {
        return !getHidden();
    }

    /**
     * Takes a boxed Boolean, so callers may pass null, and each implementation decides what null
     * means.
     */
    void setProxy(Boolean proxy);

    /**
     * The result is boxed, so using it directly in a condition unboxes it and throws
     * NullPointerException when it is null.
     */
    Boolean isRenderer();

    boolean isRendered();

    boolean isActive();

    // Whether the element is left out of its group's data.
    boolean isExcluded();

    // The element's data as its group reports it.
    Map toData(UpdateMode updateMode);

    boolean isChildVisible(Element child);

    boolean accepts(Element child);

    boolean isLoaded();

    void load();

    // Starts loading the content; the result completes when it is loaded.
    BindResult startLoad(UpdateMode updateMode);

    // Starts binding a view element's content.
    BindResult startBinding(UpdateMode updateMode);

    void unload();

    void unloadFlatChildren();

    void clear();

    void release();

    void render();

    void resetRenderer();

    void dirty(Map flags);

    void setOpacity(Number opacity);

    void setEffects(ArrayList effects);

    void setNeedToBeAllocated(boolean needed);

    void onAppear(Map data);

    void onAttach();

    void onDetach();

    void deactivate();

    void onResume();

    void onPause();

    void onDestroy();

    /**
     * Mirrors Activity.onActivityResult: it gets the request code the launch used, the result
     * code, and the returned intent, which may be null.
     */
    void onActivityResult(int requestCode, int resultCode, Intent intent);

    // Sends the events in the map to the children.
    void notifyChildrenEvents(HashMap events);

    // Sends the map of values to the children.
    void notifyChildrenMap(HashMap values);

    void attachChildren(HashMap request);

    void detachChildren(HashMap request);

    // Registers a listener for the property or event named name.
    void registerListener(String name, ItemsDispatcher dispatcher);

    /**
     * Along with clearProperty, it works on the same property names that registerListener and
     * requestProperty use.
     */
    void removeProperty(String name);

    // Asks for the value of the property, sent to the dispatcher.
    void requestProperty(String name, ItemsDispatcher dispatcher);

    void clearProperty(String name);

    /**
     * Gesture listeners are keyed by gestureType, and removeGestureListener takes the same key.
     */
    void addGestureListener(String gestureType, ItemsDispatcher dispatcher);

    void removeGestureListener(String gestureType);

    ArrayList getRendererProperties();

    void onRendererProperties(ArrayList properties);

    /**
     * The value comes before the property name in the arguments.
     */
    void addRendererProperty(Object value, String property);
}
