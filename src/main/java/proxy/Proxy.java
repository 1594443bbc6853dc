package proxy;

import app.element.Element;
import binding.BindResult;

import com.dratazo.sdk.core.ui.manager.PSCManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * An element that the script drives by id through the manager's proxy calls (load, unload,
 * clear and listeners are the element's own).
 */
public interface Proxy extends Element {

    /** Takes the id and the data the script created the element with. */
    BindResult bind(PSCManager manager, String id, Map data);

    void addChild(Proxy child, int index);

    void removeChild(Proxy child);

    void setProperty(String name, Object value);

    Object getProperty(String name);

    void callMethod(String name, ArrayList arguments);
}
