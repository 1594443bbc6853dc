/*
 * Singleton Injector that registers a single CameraManagerHolder descriptor, number 1 with
 * ServiceBinder.DEFAULT, annotated with ObserverHolder.class, at class initialization.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class SingleRegistrarC implements Injector {
    public static final SingleRegistrarC INSTANCE = new SingleRegistrarC();

    // Registers one annotated descriptor per field number.
    static {
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(1, ServiceBinder.DEFAULT)));
    }

    // Always throws.
    @Override
    public final void inject(Object value, Object output) {
        // Throws whatever a_2.l returns for value.
        throw com.google.android.filament.utils.a_2.l(value);
    }
}
