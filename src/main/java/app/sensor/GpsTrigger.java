/*
 * Trigger for GPS markers. Child markers are keyed by their data objects and kept in childData key
 * order without sorting. Support depends on the GPS system feature. clear unloads the trigger and
 * also discards the per-marker state map.
 */
package app.sensor;

import android.content.Context;
import android.location.Location;

import app.collect.CollectionUtils;

import app.notify.PscHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class GpsTrigger extends BaseTrigger {
    public Location lastLocation;
    public HashMap markerStates = new HashMap();

    public GpsTrigger(Context context) {
        super(context);
    }

    @Override
    public final void updateChildData(Map children) {
        // A non-empty map is merged into childData. A null or empty map replaces it with an empty
        // one.
        if (children != null && children.size() > 0) {
            Iterator iterator = children.keySet().iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                this.childData.put(((Map)children.get(key)).get("data"), key);
            }
        } else {
            this.childData = new HashMap();
        }

        HashMap childData = this.childData;
        int flags = CollectionUtils.flags;
        Set keys = childData.keySet();
        // No sort is applied, so the marker order follows the HashMap key iteration.
        this.sortedMarkers = new ArrayList(keys);
    }

    @Override
    public final boolean isSupported() {
        return PscHelper.getApplication().getPackageManager().hasSystemFeature("android.hardware.location.gps");
    }

    @Override
    public final void clear() {
        this.unload();
        // markerStates is replaced only here; unload alone leaves it in place.
        this.markerStates = new HashMap();
    }
}
