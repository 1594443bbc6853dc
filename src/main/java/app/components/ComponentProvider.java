/*
 * A factory callback: createComponent builds one component and reads its dependencies from the
 * container.
 */
package app.components;

import com.google.firebase.messaging.w_2;

/**
 * Creates a component from the container that holds its dependencies.
 */
public interface ComponentProvider {
    Object createComponent(w_2 container);
}
