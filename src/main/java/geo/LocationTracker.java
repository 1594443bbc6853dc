/*
 * A SensorBase that receives GPS fixes while started. start registers a fresh LocationCallback
 * with the location service for updates at least 1000 ms apart, with no minimum distance,
 * delivered on the main looper. stop unregisters it. The active flag changes in both methods even
 * when the request is refused.
 */
package geo;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import app.sensing.SensorBase;
import app.support.LocationCallback;

/**
 * The device location for the elements that watch it (the subscribed ids, GPS triggers): while
 * started, the location service hands each update to LocationCallback, which checks their markers.
 */
public class LocationTracker extends SensorBase {
    public LocationCallback listener;

    public LocationTracker(Context context) {
        super(context);
    }

    /** Asks the GPS provider for updates every second; without the permission nothing comes. */
    @Override
    public void start() {
        active = true;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A new callback on each start; the field keeps it so stop removes the same object.
        listener = new LocationCallback(this, 0);
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0.0F, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Without the permission the exception is only printed; active stays true and listener
            // stays set, so stop still calls removeUpdates.
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        active = false;
        if (listener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
            listener = null;
        }
    }
}
