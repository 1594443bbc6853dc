/*
 * Builds a view model by reflection through its declared no-argument constructor.
 */
package app.bindings;

import androidx.lifecycle.v0;

/** Creates view models with their no-argument constructor. */
public final class ViewModels {
    private ViewModels() {
    }

    public static v0 create(Class modelClass) {
        try {
            return (v0) modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a missing constructor or an abstract class, becomes
            // an unchecked RuntimeException that names the class.
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
