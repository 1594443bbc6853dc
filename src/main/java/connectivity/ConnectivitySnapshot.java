/*
 * Reads the active network's state once, at call time, into a ConnectivityEvent. A snapshot made
 * earlier does not follow later network changes, so callers must build a new one to see them.
 */
package connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import network.ConnectivityEvent;

/** Builds connectivity values (network.ConnectivityEvent) from the system's active network. */
public class ConnectivitySnapshot extends ConnectivityEvent {
    public ConnectivitySnapshot(NetworkInfo.State state, int type, boolean available) {
        super(state, type, available);
    }

    /** The value used when nothing is known: disconnected, no network. */
    public static ConnectivitySnapshot createDefault() {
        // Type -1 together with available false marks the case where no network is known.
        return new ConnectivitySnapshot(NetworkInfo.State.DISCONNECTED, -1, false);
    }

    /** The connectivity of the context's active network. */
    public static ConnectivitySnapshot fromContext(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, so a missing manager is treated the same as having no
        // active network.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // No active network, for example with every radio off, gives the same default as an
        // unknown state.
        if (info == null) {
            return createDefault();
        }
        // State, type and availability are copied out, so the snapshot keeps no reference to the
        // NetworkInfo.
        return new ConnectivitySnapshot(info.getState(), info.getType(), info.isAvailable());
    }
}
