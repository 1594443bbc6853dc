/*
 * A multi-purpose holder whose constructors each fill only the field group for one use, leaving
 * the other groups null, 0 or false. getInstance lazily makes one process-wide instance with a
 * NotificationDispatcher; every other constructor makes an independent object. The drawer-toggle
 * methods need the Toolbar constructor. f needs store already set to a TopicStore. It registers a
 * network callback and a device-idle receiver at once, then returns the store's stream of
 * connectivity snapshots.
 */
package messaging;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.PowerManager;

import androidx.appcompat.widget.Toolbar;

import app.dispatch2.DrawerToggleDelegate;

import app.events.NotificationDispatcher;
import app.network.LocationChangeReceiver;
import app.network.NetworkUnregisterAction;
import app.network.NetworkStateCallback;
import app.support.LocationCallback;

import connectivity.ConnectivitySnapshot;

import java.util.ArrayList;

import rx.Observable;

import subjects.TopicStore;

/**
 * A small holder used in several places, each with its own constructor and fields: the visible
 * parts of a push notification, a result count with its animations, the topic store of a
 * connectivity watcher, a pending handler task, and (through getInstance) the app-wide listener
 * lists. As a network watcher (Android M and later) it sends a connectivity snapshot into its
 * topic store on every network change. As a drawer toggle's delegate it shows the toggle's icon in a
 * toolbar's navigation button.
 */
public class RemoteMessageParts implements z7.a_2, DrawerToggleDelegate {

    // Notification parts, read from the message's notification params.
    public String title;
    public String body;
    public String sound;

    // The task that built the animations, their count and the animations themselves.
    public Object task;
    public Integer size;
    public ArrayList animators;

    // Kind and flag of a connectivity watcher, and its topic store.
    public int kind;
    public boolean flag;
    /**
     * Must hold a TopicStore before f is called, since f casts it.
     */
    public Object store;
    // The network callback and the device-idle receiver it registered.
    public Object callback;
    /**
     * f overwrites callback and receiver on each call, so only the latest registrations are kept
     * here.
     */
    public Object receiver;

    // A task posted to a handler (see DelayedTask kind 28).
    public Object handler;
    public Object runnable;

    // The toolbar of a drawer toggle and the navigation icon the theme gave it.
    public Toolbar toolbar;
    public Drawable defaultNavigationIcon;

    // App-wide dispatcher and listener lists.
    public Object dispatcher;
    public final ArrayList appearanceListeners = new ArrayList();
    public final ArrayList refreshListeners = new ArrayList();
    public final ArrayList listeners = new ArrayList();

    /**
     * Public and mutable; getInstance fills it only while it is null.
     */
    public static RemoteMessageParts instance;

    /**
     * Synchronized on the class, so two first calls cannot both create an instance; every later
     * call returns the same object.
     */
    public static synchronized RemoteMessageParts getInstance() {
        if (instance == null) {
            instance = new RemoteMessageParts();
            // Only the shared instance gets a dispatcher; objects made by the public constructors
            // leave it null.
            instance.dispatcher = new NotificationDispatcher();
        }
        return instance;
    }

    public RemoteMessageParts() {
    }

    public RemoteMessageParts(LocationCallback params) {
        // Reads the title, body and sound under the gcm.n. keys of the message's notification
        // params.
        this.title = params.getString("gcm.n.title");
        this.body = params.getString("gcm.n.body");
        this.sound = params.getString("gcm.n.sound");
    }

    public RemoteMessageParts(Toolbar toolbar) {
        this.toolbar = toolbar;
        // The navigation icon present at construction is kept, so getUpIndicator still returns it
        // after setUpIndicator has replaced the shown icon.
        this.defaultNavigationIcon = toolbar.getNavigationIcon();
    }

    @Override
    public Context getThemedContext() {
        // Returns the toolbar's own context, so resources resolve in its theme.
        return toolbar.getContext();
    }

    @Override
    public Drawable getUpIndicator() {
        return defaultNavigationIcon;
    }

    @Override
    public boolean isUpEnabled() {
        // Always true: the toolbar's navigation button is always treated as available.
        return true;
    }

    @Override
    public void setUpDescription(int contentDescription) {
        // 0 means no description, so the toolbar's description is cleared to null instead of
        // resource 0 being looked up.
        toolbar.setNavigationContentDescription(contentDescription == 0 ? null : toolbar.getContext().getText(contentDescription));
    }

    @Override
    public void setUpIndicator(Drawable drawable, int contentDescription) {
        toolbar.setNavigationIcon(drawable);
        // Sets the icon first, then the description, both on the same toolbar.
        setUpDescription(contentDescription);
    }

    public RemoteMessageParts(Object task, Integer size, ArrayList animators) {
        this.task = task;
        this.size = size;
        this.animators = animators;
    }

    /**
     * For the connectivity watcher; store must still be set separately before f is called.
     */
    public RemoteMessageParts(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /**
     * Starts watching: network changes and device-idle changes each send a snapshot into the
     * store. The observable starts with the current snapshot, skips repeats, and unregisters both
     * listeners when it is unsubscribed.
     */
    @Override
    public Observable f(Context context) {
        // The callback and the unregister action get the application context, which outlives any
        // activity context passed in.
        Application application = (Application) context.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        callback = new NetworkStateCallback(this, application, 1);
        // The request is built with no added settings; each network change the callback sees sends
        // a snapshot into the store.
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), (NetworkStateCallback) callback);
        receiver = new LocationChangeReceiver(0, this, false);
        context.registerReceiver((LocationChangeReceiver) receiver, new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
        // startWith puts the current snapshot first, then distinctUntilChanged drops any snapshot
        // equal to the one before it. Unsubscribing runs the action that removes both listeners.
        // The listeners are registered when f is called, not when someone subscribes.
        return ((TopicStore) store).doOnUnsubscribe(new NetworkUnregisterAction(this, connectivityManager, application)).startWith(ConnectivitySnapshot.fromContext(context)).distinctUntilChanged();
    }
}
