/*
 * Singleton Injector that registers two ObserverHolder-annotated CameraManagerHolder descriptors,
 * numbers 1 and 2, when its class initializes.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class DoubleRegistrar implements Injector {
    public static final DoubleRegistrar INSTANCE = new DoubleRegistrar();

    // Registers one annotated descriptor per field number.
    static {
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(1, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(2, ServiceBinder.DEFAULT)));
    }

    // Always throws.
    @Override
    public final void inject(Object value, Object output) {
        // The result of a_2.l for value is thrown, so inject never returns normally.
        throw com.google.android.filament.utils.a_2.l(value);
    }
}
