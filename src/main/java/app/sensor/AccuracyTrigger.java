/*
 * Maps a proximity accuracy reading onto a percentage and onto range markers. Each reading is
 * stored and published as an "accuracy" percentage relative to scale. It is then matched against
 * the sorted markers, where each marker is a map with a "min" and "max" bound. When the reading
 * falls in a different marker's range than the last one fired, a MARKER event is sent through the
 * manager and the marker's position is published. lastMarker carries state between readings and is
 * cleared on pause and unload.
 */
package app.sensor;

import android.content.Context;

import app.collect.CollectionUtils;

import app.dispatch3.StringUtils;

import app.notify.PscHelper;

import app.sorting.BeaconComparator;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class AccuracyTrigger extends BaseTrigger {
    public double scale;
    public double accuracy;
    public String label;
    public String tag;
    /**
     * Id of the marker fired last. A marker fires only when its id differs from this one.
     */
    public String lastMarker;

    public AccuracyTrigger(Context context) {
        super(context);
    }

    @Override
    public final void updateChildData(Map children) {
        // A non-empty map is merged into the existing childData, keyed by each child's "data"
        // object with the child key as the value. A null or empty map replaces childData with an
        // empty one.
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
        // The markers are the childData keys, the range maps read by onAccuracyChanged, ordered by
        // the comparator.
        this.sortedMarkers = new ArrayList(keys);
        Collections.sort(this.sortedMarkers, new BeaconComparator(15));
    }

    @Override
    public final boolean isSupported() {
        return PscHelper.getApplication().getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
    }

    public final void onAccuracyChanged(double value) {
        if (!this.visible) {
            this.accuracy = value;
            // The accuracy percentage is published before the marker search. Its boolean result is
            // not used here.
            this.canApply(false, false);
            double current = this.accuracy;
            if (!this.visible) {
                Iterator iterator = this.sortedMarkers.iterator();
                Map marker;
                double min;
                double max;

                // find the first marker whose [min, max) range holds the accuracy
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    marker = (Map)iterator.next();
                    min = ((Number)marker.get("min")).doubleValue();
                    max = ((Number)marker.get("max")).doubleValue();
                } while(!(current >= min) || !(current < max));

                // Reached only when a range matched. If no marker covers the value, the loop above
                // returns without firing anything.
                String markerId = (String)this.childData.get(marker);
                if (!markerId.equals(this.lastMarker)) {
                    UiEventListener manager = this.manager;
                    String script = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'MARKER', ['", markerId, "'])");
                    ((PSCV8Manager)manager).evaluate(script, null);
                    if (this.sortedMarkers.size() > 1) {
                        // The marker's index in the sorted list as a percentage: index 1 of 3
                        // markers gives 100 / 2 = 50. With a single marker this step is skipped,
                        // which avoids dividing by zero.
                        this.getSyncable().update("markers", (float)(this.sortedMarkers.indexOf(marker) * 100) / (float)(this.sortedMarkers.size() - 1), false, false);
                    }

                    this.lastMarker = markerId;
                }
            }
        }

    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setScale(Number value) {
        // Null becomes 0. canApply then divides by zero, which gives infinity for a positive
        // accuracy, and the clamp turns that into 100.
        if (value == null) {
            this.scale = 0.0D;
        } else {
            this.scale = value.doubleValue();
        }

    }

    @Override
    public final void onPause() {
        // Clearing lastMarker means the first reading after a pause fires its marker again, even
        // if it falls in the same range as before.
        this.ready = false;
        this.lastMarker = null;
    }

    @Override
    public final boolean canApply(boolean animated, boolean silent) {
        // -1 is treated as no reading. For example, accuracy 2.5 with scale 10 gives 25, and any
        // value above scale clamps to 100.
        if (this.accuracy != -1.0D) {
            double percent = this.accuracy * 100.0D / this.scale;
            return this.getSyncable().update("accuracy", (float)Math.min(Math.max(0.0D, percent), 100.0D), animated, silent);
        } else {
            return false;
        }
    }

    @Override
    public final void unload() {
        super.unload();
        this.lastMarker = null;
    }
}
