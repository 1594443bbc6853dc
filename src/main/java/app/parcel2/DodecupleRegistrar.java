/*
 * Singleton Injector whose class initialization registers twelve CameraManagerHolder descriptors,
 * numbered 1 to 12 and all built with ServiceBinder.DEFAULT, each annotated with
 * ObserverHolder.class. Its inject never returns normally.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class DodecupleRegistrar implements Injector {
    /**
     * Declared before the static block, so by Java's textual initialization order INSTANCE is
     * already set while the registrations run. Reading INSTANCE first triggers both.
     */
    public static final DodecupleRegistrar INSTANCE = new DodecupleRegistrar();

    // Registers one annotated descriptor per field number.
    static {
        // Runs once per class initialization and registers in ascending field-number order.
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(1, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(2, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(3, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(4, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(5, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(6, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(7, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(8, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(9, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(10, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(11, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(12, ServiceBinder.DEFAULT)));
    }

    // Always throws.
    @Override
    public final void inject(Object value, Object output) {
        // Whatever a_2.l returns for value is thrown, so a caller of inject always sees an
        // exception.
        throw com.google.android.filament.utils.a_2.l(value);
    }
}
