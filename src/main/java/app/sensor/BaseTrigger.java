/*
 * Shared base for the sensor triggers. It owns a lazily created sync controller, the marker keys
 * sorted from childData, the axis lock mask and the observable units. When the trigger is loaded
 * and ready and its visible flag is false, it sends an OBJECT_UNSUPPORTED event if the device
 * lacks the subclass's sensor. This check runs from three places: load, onAppear, and a visible
 * flag changing from true to false. fireMarkersAt treats markers as times in seconds and relies on
 * a subclass's matchesRange, because the base version matches nothing.
 */
package app.sensor;

import android.content.Context;

import app.collect.CollectionUtils;

import app.dispatch3.StringUtils;

import app.sorting.BeaconComparator;

import syncing.SyncController;

import app.sync.SyncTarget;
import app.sync.UnitsObserver;

import app.ui.BaseRenderer;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class BaseTrigger extends BaseRenderer implements SyncTarget, UnitsObserver {
    public SyncController syncable = null;
    public int lockMask = 0;
    public ArrayList sortedMarkers = new ArrayList();
    public Map observableUnits = null;

    public BaseTrigger(Context context) {
        super(context);
    }

    @Override
    public void updateChildData(Map children) {
        // A non-empty map is merged into childData as data-object → child key. A null or empty map
        // resets childData, so markers left over from an earlier load disappear only in that case.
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
        // The marker list is rebuilt from the childData keys on every update, then sorted.
        this.sortedMarkers = new ArrayList(keys);
        Collections.sort(this.sortedMarkers, new BeaconComparator(17));
    }

    @Override
    public void setVisible(Boolean value) {
        boolean wasVisible = this.visible;
        super.setVisible(value);
        // Only the change from a set flag to a cleared one triggers the report, and only after
        // both load and readiness.
        if (this.loaded && this.ready && wasVisible && !value) {
            this.reportIfUnsupported();
        }

    }

    public final void reportIfUnsupported() {
        if (!this.isSupported()) {
            UiEventListener manager = this.manager;
            // The event script carries this trigger's proxy id, and the manager evaluates it.
            String script = android.support.v4.media.session.a_2.y(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'OBJECT_UNSUPPORTED')");
            ((PSCV8Manager)manager).evaluate(script, null);
        }

    }

    // triggers the first marker whose time (in ms) lies between the two positions
    public final void fireMarkersAt(long current, long previous) {
        Iterator iterator = this.sortedMarkers.iterator();

        Number marker;
        do {
            if (!iterator.hasNext()) {
                return;
            }

            // Each marker key is a number of seconds, converted to milliseconds for the range
            // test. The loop stops at the first match, so at most one marker fires per call.
            marker = (Number)iterator.next();
        } while(!this.matchesRange((long)(marker.doubleValue() * 1000.0D), current, previous));

        String markerId = (String)this.childData.get(marker);
        UiEventListener manager = this.manager;
        String script = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'MARKER', ['", markerId, "'])");
        ((PSCV8Manager)manager).evaluate(script, null);
        if (this.sortedMarkers.size() > 1) {
            // Publishes the fired marker's position in the sorted list as a percentage: index 2 of
            // 5 markers gives 200 / 4 = 50.
            this.getSyncable().update("markers", (float)(this.sortedMarkers.indexOf(marker) * 100) / (float)(this.sortedMarkers.size() - 1), false, false);
        }

    }

    /**
     * Returning false means fireMarkersAt never fires unless a subclass overrides this.
     */
    public boolean matchesRange(long time, long current, long previous) {
        return false;
    }

    public final void setLockMask(Number mask) {
        this.lockMask = mask.intValue();
    }

    @Override
    public void setValue(String key, float value, boolean animated) {
    }

    @Override
    public void setObservableUnits(Map units) {
        this.observableUnits = units;
    }

    @Override
    public final SyncController getSyncable() {
        // Created on first use and reused afterwards, so every update from this trigger goes
        // through one controller.
        if (this.syncable == null) {
            this.syncable = new SyncController(this);
        }

        return this.syncable;
    }

    @Override
    public boolean canApply(boolean animated, boolean silent) {
        return false;
    }

    @Override
    public final void onAppear(Map data) {
        super.onAppear(data);
        if (this.loaded && !this.visible) {
            this.reportIfUnsupported();
        }

    }

    @Override
    public final void load() {
        super.load();
        // Covers the case where readiness came before load; onAppear covers the reverse order.
        if (this.ready && !this.visible) {
            this.reportIfUnsupported();
        }

    }

    public abstract boolean isSupported();
}
