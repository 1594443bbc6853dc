/*
 * Implements InstanceFactory over two stored values and a kind; create treats second as a
 * ComponentDef and forwards the container to that definition's factory.
 */
package app.callbacks;

import app.components.ComponentDef;
import com.google.firebase.messaging.w_2;
import components.InstanceFactory;

/** A callback with two values, chosen by kind. Kind 15: a named component's factory. */
public class MultiCallback implements InstanceFactory {
    public final Object first;
    public final Object second;
    public final int kind;

    public MultiCallback(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    // Kind 15: creates the component (second, named first) with its own factory.
    @Override
    public Object create(w_2 container) {
        // Throws ClassCastException if second is not a ComponentDef or its factory is not an
        // InstanceFactory.
        return ((InstanceFactory) ((ComponentDef) this.second).factory).create(container);
    }
}
