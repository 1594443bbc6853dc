/*
 * Singleton Injector that, when its class initializes, registers three CameraManagerHolder
 * descriptors numbered 1 to 3 with ServiceBinder.DEFAULT, each annotated with
 * ObserverHolder.class.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class TripleRegistrarA implements Injector {
    /**
     * Set before the static block runs, because static initializers execute in textual order.
     */
    public static final TripleRegistrarA INSTANCE = new TripleRegistrarA();

    // Registers one annotated descriptor per field number.
    static {
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(1, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(2, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(3, ServiceBinder.DEFAULT)));
    }

    // Always throws.
    @Override
    public final void inject(Object value, Object output) {
        // Throws whatever a_2.l returns for value.
        throw com.google.android.filament.utils.a_2.l(value);
    }
}
