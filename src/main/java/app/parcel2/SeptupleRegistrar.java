/*
 * Singleton Injector whose class initialization registers seven CameraManagerHolder descriptors,
 * numbered 1 to 7, all built with ServiceBinder.DEFAULT and annotated with ObserverHolder.class;
 * its inject never returns normally.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class SeptupleRegistrar implements Injector {
    /**
     * Declared before the static block, so INSTANCE is already set while the registrations run;
     * reading it first triggers class initialization.
     */
    public static final SeptupleRegistrar INSTANCE = new SeptupleRegistrar();

    // Registers one annotated descriptor per field number.
    static {
        // All seven calls follow one pattern and differ only in the field number, which rises from
        // 1 through 7.
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(1, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(2, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(3, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(4, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(5, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(6, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(7, ServiceBinder.DEFAULT)));
    }

    // Always throws.
    @Override
    public final void inject(Object value, Object output) {
        // Whatever a_2.l returns for value is thrown.
        throw com.google.android.filament.utils.a_2.l(value);
    }
}
