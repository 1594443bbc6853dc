/*
 * Turns a list of CompositeEntry objects into one Bundle each. It hands the resulting list to a
 * remote callback, wrapped in a single bundle under "r". A null input gives an empty list.
 */
package app.analytics.service;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.internal.measurement.n0_2;

// Sends conditional user properties back to the client as bundles.
public class ResultSender {

    // One bundle per conditional property (CompositeEntry).
    public static ArrayList<Bundle> parseList(List entries) {
        ArrayList<Bundle> bundles = new ArrayList<>();
        if (entries == null) {
            return bundles;
        }
        for (Object item : entries) {
            // Every element must be a CompositeEntry; anything else throws ClassCastException.
            CompositeEntry entry = (CompositeEntry) item;
            Bundle bundle = new Bundle();
            bundle.putString("app_id", entry.key);
            bundle.putString("origin", entry.origin);
            bundle.putLong("creation_timestamp", entry.creationTime);
            bundle.putBoolean("active", entry.active);
            // Name and value are copied only when a property is set. The value is stored as its
            // String.valueOf text and is left out when value() returns null.
            if (entry.property != null) {
                bundle.putString("name", entry.property.name);
                Object value = entry.property.value();
                if (value != null) {
                    bundle.putString("value", String.valueOf(value));
                }
            }
            if (entry.triggerName != null) {
                bundle.putString("trigger_event_name", entry.triggerName);
            }
            bundle.putLong("trigger_timeout", entry.triggerTimeout);
            bundle.putLong("time_to_live", entry.timeToLive);
            bundles.add(bundle);
        }
        return bundles;
    }

    public void sendResults(n0_2 callback, ArrayList<Bundle> results) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("r", results);
        try {
            // A RemoteException is only logged, so a failed delivery is dropped and the caller
            // never learns of it.
            callback.onResult(bundle);
        } catch (RemoteException e) {
            android.util.Log.w("FA", "Error returning bundle list to wrapper", e);
        }
    }
}
