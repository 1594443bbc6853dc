/*
 * Singleton Injector whose class initialization registers three ObserverHolder-annotated
 * CameraManagerHolder descriptors, numbers 1 through 3, all using ServiceBinder.DEFAULT.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class TripleRegistrarB implements Injector {
    /**
     * Assigned ahead of the registrations, since static initializers execute in textual order.
     */
    public static final TripleRegistrarB INSTANCE = new TripleRegistrarB();

    // Registers one annotated descriptor per field number.
    static {
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(1, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(2, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(3, ServiceBinder.DEFAULT)));
    }

    // Always throws.
    @Override
    public final void inject(Object value, Object output) {
        // The exception thrown is the one a_2.l builds from value.
        throw com.google.android.filament.utils.a_2.l(value);
    }
}
