/*
 * Singleton Injector that registers four CameraManagerHolder descriptors, numbered 1 to 4 with
 * ServiceBinder.DEFAULT and annotated with ObserverHolder.class, once its class initializes.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class QuadRegistrarC implements Injector {
    /**
     * Assigned ahead of the static block, since static initializers execute in textual order.
     */
    public static final QuadRegistrarC INSTANCE = new QuadRegistrarC();

    // Registers one annotated descriptor per field number.
    static {
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(1, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(2, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(3, ServiceBinder.DEFAULT)));
        StringUtils.register(StringUtils.annotate(ObserverHolder.class, new CameraManagerHolder(4, ServiceBinder.DEFAULT)));
    }

    // Always throws.
    @Override
    public final void inject(Object value, Object output) {
        // Throws the value a_2.l returns for value.
        throw com.google.android.filament.utils.a_2.l(value);
    }
}
