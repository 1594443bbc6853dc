/*
 * Singleton Injector whose class initialization registers one ObserverHolder-annotated
 * CameraManagerHolder descriptor, number 1, built with ServiceBinder.DEFAULT.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class SingleRegistrarB implements Injector {
    public static final SingleRegistrarB INSTANCE = new SingleRegistrarB();

    // Registers one annotated descriptor per field number.
    static {
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(1, ServiceBinder.DEFAULT)));
    }

    // Always throws.
    @Override
    public final void inject(Object value, Object output) {
        // The exception thrown is the one a_2.l returns for value.
        throw com.google.android.filament.utils.a_2.l(value);
    }
}
