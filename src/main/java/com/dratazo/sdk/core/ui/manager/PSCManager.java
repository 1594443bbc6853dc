/*
 * Holds one project's scripting session. Scripts go to the runtime thread through evaluateScript,
 * and the bridge calls back into the proxy methods here. Those methods create elements from the
 * type maps, place them in parent views, call their methods and setters by reflection, animate
 * them and export files. Elements live in one id-keyed registry, while sensors live in
 * objectRegistry: a sensor is created for the first trigger that starts and stopped when the last
 * one is cleared. Many methods forward unchanged to one implementation, so the bridge may use any
 * of those names.
 */
package com.dratazo.sdk.core.ui.manager;

import android.content.Context;

import analytics.AnalyticsTracker;
import app.animation.AnimatedProperty;
import app.animation.AnimationController;
import app.element.Element;
import app.pager.TaskDispatcher;
import app.publication2.ResourceCallbackTask;
import app.sensing.OrientationSensor2;
import app.sensing.SensorBase;
import app.sensor.AccelerometerTrigger;
import app.sensor.GpsTrigger;
import app.sensor.GyroscopeTrigger;
import app.sensor.TiltTrigger;
import app.ui.BaseMapView;
import app.ui.BaseRenderer;
import app.ui.CropImageView;
import app.ui.RichTextView;
import app.ui.ShapeView;
import app.ui.StackItemView;
import app.ui.TransformLayout;
import app.ui.widget.Widget;
import binding.BindResult;
import bridge.NativeCallback;
import component.Component;
import components.ScriptComponent;
import geo.LocationTracker;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Base of the script manager: the state shared by the V8 side and the views of one project (the
 * runtime and its thread, the proxy registry, the pending script callbacks) and the operations on
 * proxies that the script bridge calls.
 */
public abstract class PSCManager implements UiEventListener {

    // Runtime and the single thread every script runs on.
    public V8 runtime;
    /**
     * evaluateScript checks this executor; while it is null or shut down, scripts are dropped
     * silently.
     */
    public ScheduledExecutorService executor;
    public boolean released;
    public boolean paused;

    // Screen the manager draws into; nulled when the activity goes away.
    public PSCProjectFolderActivity activity;
    public Context activeContext;

    // Elements by id; "elements" is the same map under its other name.
    public final HashMap<String, Element> proxies = new HashMap<>();
    /**
     * Both names refer to one HashMap, so a put through either is seen through the other.
     */
    public final HashMap elements = proxies;
    // Child id -> parent id of children created before their parent.
    public final HashMap pendingParents = new HashMap();
    // Elements that reported themselves ready.
    public final HashMap readyMap = new HashMap();

    // Callbacks waiting for receivedFromJavascript, by request id.
    public final HashMap callbacks = new HashMap();

    /**
     * Sensors by name. subscribeSensor makes them on demand, getObject looks here first, and the
     * map stays null until the first subscription.
     */
    public HashMap objectRegistry;
    public HashMap callbackRegistry;
    public HashMap moduleRegistry;
    public Map pendingResults;
    public HashMap timers;
    public V8Object globalObject;

    // Project data and display settings.
    public String projectId;
    public ArrayList projectData;
    public String pageId;
    public String mainWindowId;
    public Object sessionValue;
    public boolean portrait;
    public boolean landscape;
    public int orientation;
    public int sysUiVisibility;
    public boolean firstLoad = true;
    public HashMap pendingConfig;
    public ArrayList items = new ArrayList();
    public ResourceCallbackTask resourceCallback;
    public Object sharedPropertyDelegate;

    /** The camera overlays open over the page. */
    public static class OverlayHost {
        public final ArrayList overlays = new ArrayList();
    }

    public final OverlayHost overlayHost = new OverlayHost();

    /** The cameras bound for the page's camera views (DeferredTask kind 9), by view id. */
    public final app.sensing.CameraListener cameras = new app.sensing.CameraListener();

    // Push payload waiting for the push payload view.
    public HashMap pushPayload;
    public boolean pushPending;

    public HashMap flags = new HashMap();
    public HashMap storedValues = new HashMap();
    public HashMap animations = new HashMap();
    public HashMap pendingAnimations = new HashMap();
    public HashMap animationCallbacks = new HashMap();

    // Native functions registered in the runtime (see V8RunnableDispatcher).
    public V8VoidCallbackDispatcher voidCallback0, voidCallback1, voidCallback2, voidCallback3, voidCallback4,
            voidCallback5, voidCallback6, voidCallback7, voidCallback8, voidCallback9, voidCallback10,
            voidCallback11, voidCallback12, voidCallback13, voidCallback14, voidCallback15, voidCallback16,
            voidCallback17, voidCallback18, voidCallback19, voidCallback20, voidCallback21, voidCallback22,
            voidCallback23, voidCallback24, voidCallback25, voidCallback26, voidCallback27, voidCallback28;
    public V8ValueCallbackDispatcher valueCallback0, valueCallback1, valueCallback2, valueCallback3;
    public AnalyticsTracker analyticsCallback;
    public NativeCallback nativeCallback;

    /** Receives a script's value as a string (see ScriptRunnable). */
    public interface ResultCallback {
        void onResult(String value);
    }

    // Element types the script can create, by the "type" of their data (views, and objects such as
    // a sound that show nothing).
    public static final HashMap<String, Class<? extends Element>> proxyTypes = new HashMap<>();

    static {
        // Keys are the "type" strings of element data. createProxy consults this map before
        // rendererTypes, so a type present in both would make a view. Each class needs a public
        // constructor taking a Context; a gallery with a numeric direction uses LayerState's
        // two-argument constructor instead.
        proxyTypes.put("world", StackItemView.class);
        proxyTypes.put("text", RichTextView.class);
        proxyTypes.put("image", CropImageView.class);
        proxyTypes.put("shape", ShapeView.class);
        proxyTypes.put("html", app.ui.ScriptWebView.class);
        proxyTypes.put("pdf", app.ui.PageView.class);
        proxyTypes.put("video", app.ui.VideoPlayerView.class);
        proxyTypes.put("audio", app.ui.AudioPlayerView.class);
        proxyTypes.put("gallery", app.ui.LayerState.class);
        proxyTypes.put("layout", app.ui.SyncedListView.class);
        proxyTypes.put("collection", app.ui.ViewListHolder.class);
        proxyTypes.put("scroll", app.ui.ScrollContainer.class);
        proxyTypes.put("input", app.ui.TextInputView.class);
        proxyTypes.put("zoom", app.ui.ZoomView.class);
        proxyTypes.put("layerstack", app.ui.StackSelectorView.class);
        proxyTypes.put("popup", app.ui.ConsumingView.class);
        proxyTypes.put("sequence", app.ui.FrameAnimationView.class);
        proxyTypes.put("qrreader", app.ui.CameraView2.class);
        proxyTypes.put("camera", app.ui.CameraView.class);
        proxyTypes.put("barcode", app.ui.BarcodeScannerView.class);
        proxyTypes.put("search", app.ui.SearchResultsRenderer.class);
        proxyTypes.put("map", app.ui.MapComponent.class);
        proxyTypes.put("timer", com.dratazo.sdk.core.ui.views.PSCTimerView.class);
        proxyTypes.put("bodymovin", app.ui.AnimatedPlayerView.class);
        proxyTypes.put("object3d", app.ui.ArModelObject.class);
        proxyTypes.put("dragndrop", app.ui.DragView.class);
        proxyTypes.put("root", app.ui.PushPayloadView.class);
        proxyTypes.put("overview", app.ui.OverviewPagerView.class);
    }

    // Element types that are no view (the triggers), made the same way; the sensor that feeds each
    // one, by the name the elements look it up under (getObject), and the sensor classes by name.
    public static final HashMap<String, Class<? extends BaseRenderer>> rendererTypes = new HashMap<>();
    public static final HashMap<String, String> rendererSensors = new HashMap<>();
    public static final HashMap<String, Class<? extends SensorBase>> sensorTypes = new HashMap<>();

    static {
        // The three maps chain: a trigger's type leads through rendererSensors to a sensor name,
        // and that name leads through sensorTypes to the class that subscribeSensor makes.
        // Gyroscope and tilt both name orientation, so they share one sensor instance. Types with
        // no rendererSensors entry, such as module or photo, never get a sensor.
        rendererTypes.put("gyroscope", GyroscopeTrigger.class);
        rendererTypes.put("tilt", TiltTrigger.class);
        rendererTypes.put("accelerometer", AccelerometerTrigger.class);
        rendererTypes.put("gps", GpsTrigger.class);
        rendererTypes.put("inAppPurchase", app.ui.InAppPurchaseObject.class);
        rendererTypes.put("idleListener", app.ui.PropertiesView.class);
        rendererTypes.put("photo", app.ui.LabeledView.class);
        rendererTypes.put("module", app.ui.ModuleObject.class);
        rendererTypes.put("moduleListener", app.ui.ModuleSyncTask.class);
        rendererTypes.put("schemaUpdate", app.ui.SchemaUpdateView.class);
        rendererTypes.put("mediaPreload", app.ui.MediaPreloadView.class);
        rendererTypes.put("markerScan", app.ui.ScanPublication.class);
        rendererSensors.put("gps", "location");
        rendererSensors.put("gyroscope", "orientation");
        rendererSensors.put("tilt", "orientation");
        sensorTypes.put("orientation", OrientationSensor2.class);
        sensorTypes.put("location", LocationTracker.class);
        rendererSensors.put("accelerometer", "acceleration");
        sensorTypes.put("acceleration", app.sensing.AccelerationSensor.class);
        rendererTypes.put("ble", app.sensor.BleTrigger.class);
        rendererSensors.put("ble", "bleDetector");
        sensorTypes.put("bleDetector", ble.detector.BleDetectorView.class);
        rendererTypes.put("audioTrigger", app.sensor.AudioTrigger.class);
        rendererSensors.put("audioTrigger", "soundLevel");
        sensorTypes.put("soundLevel", app.sensing.SoundLevelSensor.class);
        rendererTypes.put("accuracyTrigger", app.sensor.AccuracyTrigger.class);
        rendererSensors.put("accuracyTrigger", "beaconRange");
        sensorTypes.put("beaconRange", app.sensing.BeaconRangeSensor.class);
        rendererTypes.put("connectivityElement", sensing.ConnectivityElement.class);
        rendererSensors.put("connectivityElement", "connectivity");
        sensorTypes.put("connectivity", app.sensing.AppStarter.class);
    }

    // Bootstrap script of the runtime, read once from the assets.
    public static String v8Script;

    /**
     * Implemented by subclasses; the result arrives through a ResultCallback as a string.
     */
    public abstract void executeScript(String script, ResultCallback callback);

    /**
     * Runs the script on the runtime thread. With a callback, the script's value comes back
     * through receivedFromJavascript (see TaskDispatcher kind 6).
     */
    public void evaluateScript(String script, V8Callback callback) {
        // Queued as a kind-6 TaskDispatcher; with no live executor the script never runs and the
        // callback is never called.
        if (executor != null && !executor.isShutdown()) {
            executor.execute(new TaskDispatcher(this, script, callback, 6));
        }
    }

    public void runScript(String script) {
        // A null callback means the script's value is not sent back.
        evaluateScript(script, null);
    }

    public void runScript(String script, V8Callback callback) {
        evaluateScript(script, callback);
    }

    /**
     * runScript, evaluate, execute, b and evaluateJavascript all forward unchanged to
     * evaluateScript.
     */
    public void evaluate(String script, V8Callback callback) {
        evaluateScript(script, callback);
    }

    public void execute(String script, V8Callback callback) {
        evaluateScript(script, callback);
    }

    public void b(String script, V8Callback callback) {
        evaluateScript(script, callback);
    }

    public void evaluateJavascript(String script, V8Callback callback) {
        evaluateScript(script, callback);
    }

    // Lookups in the proxy registry.
    public Element getElement(String id) {
        // getElement, findElement, findProxy, getView and lookupView are plain lookups in proxies
        // and return null for an unknown id.
        return proxies.get(id);
    }

    public Element findElement(String id) {
        return proxies.get(id);
    }

    public Element findProxy(String id) {
        return proxies.get(id);
    }

    public Widget findView(String id) {
        // Casts without checking: the id must belong to an element that is a Widget, or a
        // ClassCastException follows; an unknown id gives null.
        return (Widget) (Object) proxies.get(id);
    }

    public Object getView(String id) {
        return proxies.get(id);
    }

    public Object lookupView(String id) {
        return proxies.get(id);
    }

    public Object getObject(String id) {
        // objectRegistry is checked first, so sensor names such as orientation resolve to the
        // shared sensor rather than to an element; containsKey makes a null stored there win over
        // a proxy with the same id.
        if (objectRegistry != null && objectRegistry.containsKey(id)) {
            return objectRegistry.get(id);
        }
        return proxies.get(id);
    }

    public Component getComponent(String id) {
        // As with findView, the element must be a Component, or the cast fails.
        return (Component) (Object) proxies.get(id);
    }

    public ScriptComponent findComponent(String id) {
        // The element must be a ScriptComponent, or the cast fails.
        return (ScriptComponent) (Object) proxies.get(id);
    }

    public void putElement(String id, TransformLayout element) {
        // At run time the layout must also be an Element, or the cast throws ClassCastException.
        proxies.put(id, (Element) (Object) element);
    }

    public void registerElement(String id, TransformLayout element) {
        putElement(id, element);
    }

    public void registerView(String id, StackItemView view) {
        proxies.put(id, (Element) (Object) view);
    }

    public void removeElement(String id) {
        // Unlike unregister, this also clears the removed element; an unknown id does nothing.
        Element element = proxies.remove(id);
        if (element != null) {
            element.clear();
        }
    }

    /** Registers an element made outside the script under an id (a detector, an overlay). */
    public void register(String id, Element element) {
        // Replaces any element already under the id; the replaced one is not cleared here.
        proxies.put(id, element);
    }

    public void unregister(String id) {
        // Drops the id only; the element itself is not cleared.
        proxies.remove(id);
    }

    /** The element under the id when it is a view, else null. */
    public BaseMapView viewOf(String id) {
        Element element = proxies.get(id);
        // Anything that is not a BaseMapView yields null, which addProxy and removeProxy treat as
        // nothing to do.
        return element instanceof BaseMapView ? (BaseMapView) element : null;
    }

    /**
     * Creates the element of the data's type (a view, else a renderer such as a trigger),
     * registers it under the id and binds it; an unknown type creates nothing.
     */
    public BindResult createProxy(String id, Map data) {
        // Null data leaves typeName null, which neither map holds, so null is returned and nothing
        // is made.
        String typeName = data != null ? (String) data.get("type") : null;
        Class<? extends Element> type = proxyTypes.containsKey(typeName) ? proxyTypes.get(typeName) : rendererTypes.get(typeName);
        if (type == null) {
            return null;
        }
        Element element;
        // A gallery's direction (1: vertical) picks its pager, as a layout's does.
        Object direction = data.get("properties") instanceof Map ? ((Map) data.get("properties")).get("direction") : null;
        try {
            // Any reflective failure, such as a missing (Context) constructor or one that throws,
            // returns null before anything is registered.
            element = type == app.ui.LayerState.class && direction instanceof Number
                    ? new app.ui.LayerState(activity, ((Number) direction).intValue())
                    : type.getConstructor(Context.class).newInstance(activity);
        } catch (Exception e) {
            return null;
        }
        // The element is registered before attachToManager runs, so it can already be found by id
        // while it binds.
        proxies.put(id, element);
        return element.attachToManager(this, id, data);
    }

    /**
     * Subscribes the started element to the sensor that feeds its type; the sensor is made and
     * started with its first subscriber.
     */
    public void subscribeSensor(String id) {
        Element element = proxies.get(id);
        // Elements with no data, or with a type missing from rendererSensors, get no sensor, and
        // the method returns.
        String name = element != null && element.getData() != null ? rendererSensors.get((String) element.getData().get("type")) : null;
        if (name == null) {
            return;
        }
        if (objectRegistry == null) {
            objectRegistry = new HashMap();
        }
        SensorBase sensor = (SensorBase) objectRegistry.get(name);
        // One sensor instance per name: the first subscriber makes it, and later subscribers reuse
        // it.
        if (sensor == null) {
            try {
                sensor = sensorTypes.get(name).getConstructor(Context.class).newInstance(activity);
            } catch (Exception e) {
                // A sensor that cannot be constructed leaves the element unsubscribed and
                // registers nothing.
                return;
            }
            // The sensor is given this manager before any element subscribes to it.
            sensor.manager = this;
            objectRegistry.put(name, sensor);
        }
        // The subscriptions are copied and replaced rather than changed in place. With gyroscope
        // element g1 and tilt element t1 started, the orientation sensor ends with {g1, t1},
        // created and started once.
        HashMap subscriptions = sensor.subscriptions != null ? new HashMap(sensor.subscriptions) : new HashMap();
        subscriptions.put(id, Boolean.TRUE);
        sensor.setSubscriptions(subscriptions);
        if (!sensor.active) {
            sensor.start();
        }
    }

    /**
     * Puts the view under its parent at the index (the end when the index is null or past the
     * views there: the index counts the element's siblings, and a sound among them is no view).
     */
    public void addProxy(String id, String parentId, Number index) {
        BaseMapView child = viewOf(id);
        BaseMapView parent = viewOf(parentId);
        if (child != null && parent != null) {
            int count = parent.getContentView().getChildCount();
            // Example: with 3 child views, index 2 inserts at 2, index 3 inserts at 3, and index 5
            // or null passes -1 for the end.
            parent.getContentView().insertChild(child, index != null && index.intValue() <= count ? index.intValue() : -1);
        }
    }

    /**
     * The parameter order is parent first, the reverse of addProxy; if either view is missing,
     * nothing happens.
     */
    public void removeProxy(String parentId, String id) {
        BaseMapView parent = viewOf(parentId);
        BaseMapView child = viewOf(id);
        if (parent != null && child != null) {
            parent.getContentView().removeChild(child);
        }
    }

    public void clearProxy(String id) {
        Element element = proxies.get(id);
        if (element != null) {
            // The element is cleared but stays registered, unlike with removeElement, and its
            // sensor subscription is dropped as well.
            element.clear();
            unsubscribeSensor(id);
        }
    }

    /** Takes the cleared element off its sensor's subscriptions; the last one stops the sensor. */
    public void unsubscribeSensor(String id) {
        // A null objectRegistry iterates an empty list. Every sensor is checked, because the
        // element's type is not consulted here.
        for (Object object : objectRegistry != null ? objectRegistry.values() : new ArrayList()) {
            SensorBase sensor = object instanceof SensorBase ? (SensorBase) object : null;
            if (sensor != null && sensor.subscriptions != null && sensor.subscriptions.containsKey(id)) {
                HashMap subscriptions = new HashMap(sensor.subscriptions);
                subscriptions.remove(id);
                sensor.setSubscriptions(subscriptions);
                // The sensor is stopped but kept in objectRegistry, so the next subscribeSensor
                // for its name restarts the same instance.
                if (subscriptions.isEmpty() && sensor.active) {
                    sensor.stop();
                }
            }
        }
    }

    public void clearGroup(String id) {
        clearProxy(id);
    }

    /** Calls the element's public method of that name that takes as many arguments as given. */
    public void callMethod(String id, String name, ArrayList arguments) {
        Element element = proxies.get(id);
        // Null arguments mean a call with no arguments.
        Object[] args = arguments != null ? arguments.toArray() : new Object[0];
        if (element != null) {
            for (java.lang.reflect.Method method : element.getClass().getMethods()) {
                // Matches on name and argument count only. Class.getMethods returns methods in no
                // set order, so among same-arity overloads the one called is not fixed. Argument
                // types are not checked here: invoke converts numbers and logs a failed call.
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    invoke(element, method, args);
                    break;
                }
            }
            // A started element gets the readings of its sensor.
            if ("onStart".equals(name)) {
                // The subscription happens even when no onStart method matched.
                subscribeSensor(id);
            }
        }
    }

    /** Sets the property through the element's setter of that name ("source": setSource). */
    public void setProperty(String id, String name, Object value) {
        Element element = proxies.get(id);
        if (element == null || name == null || name.isEmpty()) {
            // A null or empty name, or an unknown id, sets nothing.
            return;
        }
        // Example: name "hidden" becomes "setHidden". Only public one-parameter setters whose type
        // accepts the value are tried, and the first match wins.
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (java.lang.reflect.Method method : element.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(setter) && types.length == 1 && accepts(types[0], value)) {
                invoke(element, method, new Object[]{value});
                return;
            }
        }
    }

    /** The property through the element's getter of that name ("hidden": getHidden), or null. */
    public Object getProperty(String id, String name) {
        Element element = proxies.get(id);
        if (element == null || name == null || name.isEmpty()) {
            return null;
        }
        try {
            // Every failure, whether a missing getter or one that throws, returns null, so null
            // does not tell an absent property from a null value.
            return element.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(element);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether a setter parameter of the type takes the script value (numbers fit any number type). */
    public static boolean accepts(Class<?> type, Object value) {
        if (value == null) {
            // Null fits any reference parameter but no primitive one.
            return !type.isPrimitive();
        }
        // Any Number fits these types, for example a Double 2.7 for an int setter, which invoke
        // then narrows. Long is not listed, but a Long value still matches it through isInstance.
        if (value instanceof Number && (type == int.class || type == float.class || type == double.class || type == long.class
                || type == Integer.class || type == Float.class || type == Double.class)) {
            return true;
        }
        // isInstance is false for every primitive class, so boolean needs its own test; short,
        // byte and char parameters accept nothing.
        return (type == boolean.class && value instanceof Boolean) || type.isInstance(value);
    }

    /** Calls the method with the arguments converted to its parameter types; a failure is logged. */
    public static void invoke(Object target, java.lang.reflect.Method method, Object[] args) {
        // Precondition: args.length equals the method's parameter count, as callMethod and
        // setProperty ensure; the args array is converted in place.
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            // Only Number arguments are converted; strings, maps and lists pass through unchanged.
            if (args[i] instanceof Number) {
                Number number = (Number) args[i];
                Class<?> type = types[i];
                // Narrowing truncates: 2.7 becomes 2 for an int parameter and 2.7f for a float
                // one; a Long parameter or any other type gets the Number as it is.
                args[i] = type == int.class || type == Integer.class ? (Object) number.intValue()
                        : type == float.class || type == Float.class ? (Object) number.floatValue()
                        : type == double.class || type == Double.class ? (Object) number.doubleValue()
                        : type == long.class ? (Object) number.longValue() : number;
            }
        }
        try {
            // Failures, including exceptions thrown by the method itself, are logged as warnings
            // and not rethrown, so the script does not see them.
            method.invoke(target, args);
        } catch (Exception e) {
            android.util.Log.w("PSCManager", "Call of " + method.getName() + " failed", e);
        }
    }

    public Object readProperty(String id, String name) {
        return getProperty(id, name);
    }

    // The same calls under the names the void callbacks use.
    public void sendNumber(String id, String parentId, Number index) {
        addProxy(id, parentId, index);
    }

    /** The script's export: the file it made (name, content, mime type). */
    public void sendString(String filename, String content, String mimeType) {
        writeFile(filename, content, mimeType);
    }

    public void sendList(String id, String name, ArrayList arguments) {
        callMethod(id, name, arguments);
    }

    public void sendValue(String id, String name, Object value) {
        setProperty(id, name, value);
    }

    /**
     * Makes the animation of one element: for each of its graphic properties the element's own
     * animation of it (animateProperty), run by the controller's value animator over the duration
     * in seconds, repeated as the config's repeatCount says. It is kept by its id until it is run.
     * Without the element there is no animation.
     */
    public AnimationController createAnimation(String animationId, String elementId, Map properties, Number duration, Map config) {
        Element element = proxies.get(elementId);
        if (element == null) {
            return null;
        }
        // The controller is built and stored but not run here; animateAll posts it to the main
        // thread.
        AnimationController controller = new AnimationController();
        // properties must be non-null; each entry maps a graphic property name to its end value.
        for (Object name : properties.keySet()) {
            AnimatedProperty animation = animateProperty(element, (String) name, properties.get(name));
            // None where the element cannot animate it now (a view not laid out takes a transform at once).
            if (animation != null) {
                controller.addAnimation(animation);
            }
        }
        if (duration != null) {
            // Seconds become milliseconds: a duration of 1.5 sets 1500.
            controller.getValueAnimator().setDuration((long) (duration.doubleValue() * 1000));
        }
        // A missing or non-numeric repeatCount leaves the animator's own setting.
        if (config != null && config.get("repeatCount") instanceof Number) {
            controller.getValueAnimator().setRepeatCount(((Number) config.get("repeatCount")).intValue());
        }
        // A second animation with the same id replaces the first in the map.
        animations.put(animationId, controller);
        return controller;
    }

    /**
     * The element's animation of one graphic property to its value: transform (a view's
     * animateScale), opacity, radius (the four corners), zoom (a zoomable view), volume and rate (a
     * sound or a video), border (an image or a shape), shadow, crop (an image), shapeBounds (a
     * shape), index (a gallery's page). Null for a property that the element does not animate.
     */
    public static AnimatedProperty animateProperty(Element element, String name, Object value) {
        // The checks run in order and the first match returns. A name that matches but whose
        // element or value does not fit, such as volume on an element that is neither an audio nor
        // a video player, falls through to null at the end.
        if (name.equals("transform") && element instanceof TransformLayout) {
            // A transform value must be a Map and an opacity value a Number; other value types
            // fail their casts.
            return ((TransformLayout) element).animateScale((Map) value);
        } else if (name.equals("opacity") && element instanceof BaseMapView) {
            return ((BaseMapView) element).animateOpacity((Number) value);
        } else if (name.equals("radius") && element instanceof BaseMapView) {
            return ((BaseMapView) element).animateRadius((ArrayList) value);
        } else if (name.equals("zoom") && element instanceof app.ui.ZoomView) {
            return ((app.ui.ZoomView) element).createZoomAnimation(new HashMap((Map) value));
        } else if ((name.equals("volume") || name.equals("rate")) && value instanceof Number) {
            float end = ((Number) value).floatValue();
            // Kind 0 animates the volume and kind 1 the rate, each starting from the player's
            // current value.
            int kind = name.equals("volume") ? 0 : 1;
            AnimatedProperty animation = new AnimatedProperty(element, name);
            if (element instanceof app.ui.AudioPlayerView) {
                app.ui.AudioPlayerView sound = (app.ui.AudioPlayerView) element;
                animation.conditions.add(new app.ui.ValueAnimation(sound, kind == 0 ? sound.volume : sound.playbackRate, end, kind));
                return animation;
            } else if (element instanceof app.ui.VideoPlayerView) {
                app.ui.VideoPlayerView video = (app.ui.VideoPlayerView) element;
                animation.conditions.add(new app.ui.VolumeRateAnimation(video, kind == 0 ? video.volume : video.rate, end, kind));
                return animation;
            }
        } else if (name.equals("border") && (element instanceof CropImageView || element instanceof ShapeView) && value instanceof Map) {
            // The border's weight and colour (setBorder) from the view's own: mode 0 an image, 1 a shape.
            Map solid = (Map) ((Map) value).get("solid");
            // A border value with no solid part animates the weight to 0.
            float weight = solid != null ? ((Number) solid.get("weight")).floatValue() : 0;
            AnimatedProperty animation = new AnimatedProperty(element, name);
            if (element instanceof CropImageView) {
                CropImageView image = (CropImageView) element;
                // Both modes start from the view's current border weight and colour, and end at
                // the value's weight and solid colour.
                animation.conditions.add(new app.ui.BorderAnimation(image, image.borderWeight, weight, image.borderColor, BaseMapView.solidColor((Map) value), 0));
            } else {
                ShapeView shape = (ShapeView) element;
                animation.conditions.add(new app.ui.BorderAnimation(shape, shape.borderWeight, weight, shape.borderColor, BaseMapView.solidColor((Map) value), 1));
            }
            return animation;
        } else if (name.equals("shadow") && element instanceof BaseMapView && value instanceof ArrayList) {
            // The shadows (setShadow) from the view's own; each frame writes a copy of the view's
            // shadow (a new one past their number) that the view then shows.
            BaseMapView view = (BaseMapView) element;
            ArrayList shadows = new ArrayList();
            for (int i = 0; i < ((ArrayList) value).size(); i++) {
                shadows.add(view.shadows != null && i < view.shadows.size() ? new HashMap((Map) view.shadows.get(i)) : new HashMap());
            }
            AnimatedProperty animation = new AnimatedProperty(element, name);
            animation.conditions.add(new app.ui.ShadowAnimation(view, shadows, view.shadows, (ArrayList) value, false, 0, 0, 0, 0));
            return animation;
        } else if (name.equals("crop") && element instanceof CropImageView && ((CropImageView) element).imageView != null
                && value instanceof Map && !((Map) value).isEmpty()) {
            // An image's crop (setCrop): its image moves to the crop's place and scales as setCrop
            // scales it (the crop's size over the state's, but for a single crop), and setCrop
            // lays it out at the end (DelayedRender kind 13). TransformInterpolator takes each
            // scale's end first.
            CropImageView image = (CropImageView) element;
            Map crop = (Map) value;
            Map states = (Map) image.properties.get("statesInfo");
            boolean scaled = states != null && !Boolean.TRUE.equals(states.get("singleCrop"));
            // Example: a crop 200 wide in states 400 wide gives scaleX 0.5.
            float scaleX = scaled ? ((Number) crop.get("width")).floatValue() / ((Number) states.get("width")).floatValue() : 1;
            float scaleY = scaled ? ((Number) crop.get("height")).floatValue() / ((Number) states.get("height")).floatValue() : 1;
            android.view.View inner = image.imageView;
            AnimatedProperty animation = new AnimatedProperty(element, name);
            animation.conditions.add(new app.ui.TransformInterpolator(image, inner.getX(), ((Number) crop.get("left")).floatValue(),
                    inner.getY(), ((Number) crop.get("top")).floatValue(), scaleX, inner.getScaleX(), scaleY, inner.getScaleY(), 0));
            animation.endCallbacks.add(new app.concurrent2.DelayedRender(13, image, crop, false));
            return animation;
        } else if (name.equals("shapeBounds") && element instanceof ShapeView && ((ShapeView) element).shapeBounds != null && value instanceof Map) {
            // A shape's bounds (setShapeBounds) from its own; it is drawn again at the end (ViewTask kind 0).
            ShapeView shape = (ShapeView) element;
            // The four from and to pairs (left, top, width, height) are read as Numbers, so each
            // key must be present in both maps.
            Map from = shape.shapeBounds;
            Map to = (Map) value;
            AnimatedProperty animation = new AnimatedProperty(element, name);
            animation.conditions.add(new app.ui.TransformInterpolator(shape,
                    ((Number) from.get("left")).floatValue(), ((Number) to.get("left")).floatValue(),
                    ((Number) from.get("top")).floatValue(), ((Number) to.get("top")).floatValue(),
                    ((Number) from.get("width")).floatValue(), ((Number) to.get("width")).floatValue(),
                    ((Number) from.get("height")).floatValue(), ((Number) to.get("height")).floatValue(), 1));
            animation.endCallbacks.add(new app.ui.ViewTask(shape, 0));
            return animation;
        } else if (name.equals("index") && element instanceof app.ui.LayerState && value instanceof Number) {
            // A gallery's page (LayerState.setIndex), from the one it shows.
            app.ui.LayerState gallery = (app.ui.LayerState) element;
            AnimatedProperty animation = new AnimatedProperty(element, name);
            // The end index is truncated to an int: 2.9 animates to page 2.
            animation.conditions.add(new app.ui.IntRangeAnimation(gallery, gallery.currentIndex, ((Number) value).intValue()));
            return animation;
        }
        return null;
    }

    public AnimationController createAnimationController(String elementId, String animationId, Map properties, Number duration, Map config) {
        // The two ids come in swapped order: this method takes elementId first, while
        // createAnimation takes animationId first.
        return createAnimation(animationId, elementId, properties, duration, config);
    }

    /** Runs the animation of every listed element, each on the main thread as animate does. */
    public void animateAll(String id, ArrayList keyFrames, Number duration, HashMap options) {
        // Each map frame must carry animationUID, proxyId and graphicProperties; other entries are
        // skipped, and all frames share the same duration and options.
        for (Object frame : keyFrames) {
            if (frame instanceof Map) {
                Map params = (Map) frame;
                AnimationController controller = createAnimation((String) params.get("animationUID"), (String) params.get("proxyId"),
                        (Map) params.get("graphicProperties"), duration, options);
                // A frame whose element is missing produces no controller and posts nothing.
                if (controller != null) {
                    // Each controller is posted separately to the main looper, wrapped as a kind-2
                    // V8RunnableDispatcher.
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(new V8RunnableDispatcher(controller, 2));
                }
            }
        }
    }

    /** Lets every element drop what it can rebuild. */
    public void trimMemory() {
        for (Element element : proxies.values()) {
            // Every registered element is unloaded, views and non-view objects alike; refresh
            // reloads them the same way.
            element.unload();
        }
    }

    public void freeMemory() {
        trimMemory();
    }

    /** Reloads every element. */
    public void refresh() {
        for (Element element : proxies.values()) {
            element.load();
        }
    }

    /** The date or time style named by the script ("full", "long", "medium" or "short"). */
    public static java.time.format.FormatStyle toFormatStyle(PSCManager manager, String style) {
        // Matching is exact and case-sensitive; "medium", null and any other string all give
        // MEDIUM.
        if ("full".equals(style)) {
            return java.time.format.FormatStyle.FULL;
        } else if ("long".equals(style)) {
            return java.time.format.FormatStyle.LONG;
        } else if ("short".equals(style)) {
            return java.time.format.FormatStyle.SHORT;
        }
        return java.time.format.FormatStyle.MEDIUM;
    }

    /**
     * Exports a file the script made: a dialog with the file's name asks whether to save it
     * directly or where to save it (the document creator); ExportFileClickListener does either.
     */
    public void writeFile(String filename, String content, String mimeType) {
        // Without an activity no dialog is shown and the content is dropped.
        if (activity != null) {
            // The positive button passes mode 1 and the negative button mode 0 to
            // ExportFileClickListener, both with the same file data.
            new android.app.AlertDialog.Builder(activity).setTitle(filename)
                    .setPositiveButton(com.beingenious.pandahub.R.string.export_file_save,
                            new app.folder.ExportFileClickListener(activity, filename, content, mimeType, 1))
                    .setNegativeButton(com.beingenious.pandahub.R.string.export_file_save_as,
                            new app.folder.ExportFileClickListener(activity, filename, content, mimeType, 0))
                    .show();
        }
    }

    /** Runs a script message that came from outside the runtime. */
    public void handleMessage(String message) {
        // No callback is given, so the message's value is not returned.
        evaluateScript(message, null);
    }
}
