/*
 * A page trigger that remembers the last connection state. On a real change, it evaluates a script
 * that fires the marker mapped to the new state in childData.
 */
package sensing;

import android.content.Context;

import app.dispatch3.StringUtils;
import app.sensor.BaseTrigger;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

import widget.ComponentView;

/**
 * A page element that shows whether the device is online: the connection sensor
 * (app/sensing/AppStarter, AssetDelegate kind 18) hands it the connection state, and each change
 * fires the marker whose data is the new state (true online, false offline).
 */
public class ConnectivityElement extends BaseTrigger implements ComponentView {
    // The last state handed over; null before the first one.
    public Boolean connected;

    public ConnectivityElement(Context context) {
        super(context);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    /** The first state is the one at the start, which fires nothing; a change fires its marker. */
    @Override
    public void setConnected(boolean connected) {
        Boolean previous = this.connected;
        this.connected = connected;
        // childData is keyed by Boolean; a state with no mapped marker fires nothing.
        String markerId = (String) this.childData.get(Boolean.valueOf(connected));
        // previous is unboxed for the comparison. Example: null then true fires nothing; true then
        // false fires the false marker; true then true fires nothing.
        if (previous != null && previous != connected && markerId != null) {
            // Builds window.core.triggerEvent('<proxyId>', 'MARKER', ['<markerId>']) and evaluates
            // it with no result callback.
            String script = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'MARKER', ['", markerId, "'])");
            ((PSCV8Manager) this.manager).evaluate(script, null);
        }
    }
}
