/*
 * Singleton Injector that registers a single CameraManagerHolder descriptor, number 1 with
 * ServiceBinder.DEFAULT, annotated with ObserverHolder.class, when its class initializes.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class SingleRegistrarA implements Injector {
    public static final SingleRegistrarA INSTANCE = new SingleRegistrarA();

    // Registers one annotated descriptor per field number.
    static {
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(1, ServiceBinder.DEFAULT)));
    }

    // Always throws.
    @Override
    public final void inject(Object value, Object output) {
        // Throws the value a_2.l builds from value.
        throw com.google.android.filament.utils.a_2.l(value);
    }
}
