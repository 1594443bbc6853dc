package location;

import android.location.Location;

import com.dratazo.sdk.core.ui.manager.ComponentHost;

import java.util.HashMap;
import java.util.Map;

import widgets.BaseComponent;

/**
 * Geofence component of a page: its markers (marker map -> marker id) are checked on every
 * location update, and enter/exit events go to the script.
 */
public class GeofenceComponent extends BaseComponent {
    public String componentId;
    public ComponentHost host;
    public Map properties = new HashMap();
    /** marker data map -> marker id */
    public Map markers = new HashMap();
    /** marker id -> whether the last location was inside */
    public HashMap insideStates = new HashMap();
    public Location lastLocation;
    /** Set when the script listens for unit changes. */
    public Object unitsListener;
}
