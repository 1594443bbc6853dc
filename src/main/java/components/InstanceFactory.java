/*
 * Single-method factory that builds an instance from a w_2 argument.
 */
package components;

import com.google.firebase.messaging.w_2;

/** Makes a component's instance from the container that holds its dependencies. */
public interface InstanceFactory {
    Object create(w_2 container);
}
