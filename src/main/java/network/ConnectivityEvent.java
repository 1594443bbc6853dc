/*
 * Immutable value with value equality: two events with the same state, type and availability
 * compare equal and hash alike.
 */
package network;

import android.net.NetworkInfo;

/** The device's network connectivity at one moment: state, network type and availability. */
public class ConnectivityEvent {
    public final NetworkInfo.State state;
    /** ConnectivityManager network type, -1 when there is no network. */
    public final int type;
    public final boolean available;

    public ConnectivityEvent(NetworkInfo.State state, int type, boolean available) {
        this.state = state;
        this.type = type;
        this.available = available;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConnectivityEvent)) {
            return false;
        }
        ConnectivityEvent other = (ConnectivityEvent) o;
        // state is an enum, so == compares it exactly; two null states also match.
        return this.state == other.state && this.type == other.type && this.available == other.available;
    }

    @Override
    public int hashCode() {
        // Folds the fields as state*31*31 + type*31 + available. For example, a null state with
        // type 1 and available true gives 0 + 31 + 1 = 32.
        return (this.state != null ? this.state.hashCode() : 0) * 31 * 31 + this.type * 31 + (this.available ? 1 : 0);
    }
}
