/*
 * Holds three values fixed by the constructor: the request object (b), a LocationCallback (c) and
 * a Listener (g), whose b method takes a provider name and a Location.
 */
package zk;

import android.location.Location;
import app.support.LocationCallback;

// One registered location request: the request, and the callback and listener that receive
// its location updates.
public class LocationRequestEntry {
    public final Object b;
    public final LocationCallback c;
    public final Listener g;

    // Receives a location with the name of its provider.
    public interface Listener {
        void b(String provider, Location location);
    }

    public LocationRequestEntry(Object request, LocationCallback callback, Listener listener) {
        this.b = request;
        this.c = callback;
        this.g = listener;
    }
}
