/*
 * Holds the context used to query LocationManager, the last known on/off state and a listener to
 * run on errors. The fields are public and set by callers, and notifyLocationError does nothing
 * while no listener is set.
 */
package location;

import android.content.Context;
import android.location.LocationManager;

/** Follows whether location is on; tells the error listener when it is switched off. */
public class ConverterScope {
    public Context context;
    // Whether location was on at the last check.
    public boolean locationUpdatesEnabled;
    // Run when location goes from on to off.
    public Runnable errorListener;

    /** True when the GPS or the network location provider is on. */
    public boolean isLocationEnabled() {
        // context must be set before this is called, or the call throws NullPointerException.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void notifyLocationError() {
        if (errorListener != null) {
            errorListener.run();
        }
    }
}
