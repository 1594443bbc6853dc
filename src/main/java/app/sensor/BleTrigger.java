/*
 * Bridges a Bluetooth LE detector object to script events. Child markers are keyed by their
 * normalized "uid" UUID string so that detector callbacks can look them up. notifyEvent sorts
 * incoming callbacks by type into value updates, MARKER events, online/offline events and pairing
 * events. The online state is remembered so it can be replayed when the visible flag clears.
 * setValue sends a value for a UUID key back to the detector, whose instance is fetched once from
 * the manager and then cached.
 */
package app.sensor;

import android.content.Context;

import app.dispatch3.StringUtils;

import app.notify.PscHelper;

import ble.detector.BleDetectorView;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class BleTrigger extends BaseTrigger {
    /**
     * Null until the first online-state callback. Stored even while visible, so setVisible can
     * replay it later.
     */
    public Boolean online;
    public BleDetectorView detector;
    public String objectName;
    public ArrayList uuids;

    public BleTrigger(Context context) {
        super(context);
    }

    @Override
    public final void updateChildData(Map children) {
        // Unlike the base version, this does not rebuild sortedMarkers.
        if (children != null && children.size() > 0) {
            Iterator iterator = children.keySet().iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();

                try {
                    // Parsing and reprinting the uid gives the canonical lowercase form, so
                    // "ABCD..." and "abcd..." map to the same key. A child with a missing or
                    // malformed uid throws, is logged and is skipped.
                    String uid = (String)((Map)((Map)children.get(key)).get("data")).get("uid");
                    this.childData.put(UUID.fromString(uid).toString(), key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.childData = new HashMap();
        }

    }

    @Override
    public final void setVisible(Boolean value) {
        boolean wasVisible = this.visible;
        super.setVisible(value);
        // When the visible flag clears, the last known online state is sent again after the base
        // class's support check.
        if (this.loaded && this.ready && wasVisible && !value && this.online != null) {
            this.notifyEvent((String)null, 2, this.online);
        }

    }

    @Override
    public final boolean isSupported() {
        // All three conditions are needed. The detector is looked up only after the system feature
        // check passes.
        return PscHelper.getApplication().getPackageManager().hasSystemFeature("android.hardware.bluetooth_le") && this.getDetector() != null && this.getDetector().isBleSupported();
    }

    public final BleDetectorView getDetector() {
        if (this.detector == null) {
            // Stays null if the manager has no "bleDetector" object, in which case the lookup is
            // retried on the next call.
            this.detector = (BleDetectorView)((PSCV8Manager)this.manager).getObject("bleDetector");
        }

        return this.detector;
    }

    // type 0: value update, 1: marker reached, 2: online state, 3: pairing state
    public final void notifyEvent(String key, int type, Object value) {
        if (!this.visible && type == 0) {
            // The controller state is reset to 0 before each value update. value must be a Float
            // for the cast to succeed.
            this.getSyncable().state = 0;
            this.getSyncable().update(key, (Float)value, false, false);
        } else if (!this.visible && type == 1) {
            // key must already be in the normalized lowercase form used by updateChildData, or
            // nothing fires.
            Object marker = this.childData.get(key);
            if (marker != null) {
                UiEventListener manager = this.manager;
                String script = "window.core.triggerEvent('" + this.proxyId + "', 'MARKER', ['" + marker + "'])";
                ((PSCV8Manager)manager).evaluate(script, null);
            }
        } else if (type == 2) {
            if (!this.visible) {
                String event = ((Boolean)value).booleanValue() ? "OBJECT_ONLINE" : "OBJECT_OFFLINE";
                UiEventListener manager = this.manager;
                String script = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', '", event, "')");
                ((PSCV8Manager)manager).evaluate(script, null);
            }

            this.online = (Boolean)value;
        } else if (type == 3) {
            // Pairing events are sent whatever the visible flag says.
            String event = ((Boolean)value).booleanValue() ? "OBJECT_PAIR_CONNECTED" : "OBJECT_PAIR_DISCONNECTED";
            UiEventListener manager = this.manager;
            String script = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', '", event, "')");
            ((PSCV8Manager)manager).evaluate(script, null);
        }

    }

    public final void setUuids(ArrayList list) {
        if (list != null) {
            // Builds a new list each time. Entries that are not valid UUIDs are logged and left
            // out.
            this.uuids = new ArrayList();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                String uuid = (String)iterator.next();

                try {
                    this.uuids.add(UUID.fromString(uuid));
                }

                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.uuids = null;
        }

    }

    public final void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    @Override
    public final void setValue(String key, float value, boolean animated) {
        if (!this.visible) {
            this.getSyncable().reset();

            try {
                // Validates the key. A key that is not a UUID throws, is logged, and no message is
                // sent.
                UUID.fromString(key);
                if (this.getDetector() != null) {
                    // Locale.ENGLISH keeps a '.' decimal separator, and eight decimals are always
                    // written: 0.5 is sent as "0.50000000".
                    this.getDetector().sendMessage(key.toLowerCase(), String.format(Locale.ENGLISH, "%.8f", Float.valueOf(value)), false);
                }

            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
