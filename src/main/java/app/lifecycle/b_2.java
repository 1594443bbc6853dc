/*
 * One abstract method, so a lambda can implement it; callers cast x's Object result.
 */
package app.lifecycle;

import com.google.firebase.messaging.w_2;

/** Makes a component from the components the container holds. */
public interface b_2 {

    Object x(w_2 container);
}
