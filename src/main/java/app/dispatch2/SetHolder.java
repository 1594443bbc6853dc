/*
 * Listeners sit in a LinkedHashSet, so a duplicate is added once and onChange() runs them in
 * insertion order.
 */
package app.dispatch2;

import java.util.LinkedHashSet;
import java.util.Set;

// A set of listeners that are all told when the watched state changes.
public class SetHolder {
    public final Set<Runnable> listeners = new LinkedHashSet<>();

    public void onChange() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
