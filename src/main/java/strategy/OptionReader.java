/*
 * A one-method strategy: given the application, it returns an EventStream of connectivity changes.
 */
package strategy;

import android.app.Application;

import reactive.EventStream;

/**
 * A way of watching the network on older Android versions: a stream of connectivity changes.
 */
public interface OptionReader {
    EventStream createNetworkObservable(Application application);
}
