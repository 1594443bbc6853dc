/*
 * Provides a shared Injector, INSTANCE. Its class initializer runs the descriptor calls once, when
 * the class is first initialised, for example on the first read of INSTANCE.
 */
package app.bindings;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class RegistrarAlpha implements Injector {
    public static final RegistrarAlpha INSTANCE = new RegistrarAlpha();

    static {
        // Descriptors for tags 1 to 3 are built and discarded.
        StringUtils.descriptorOf(StringUtils.propertiesOf(BindingProperty.class,
                new Binding(1, BindingPolicy.DEFAULT)));

        StringUtils.descriptorOf(StringUtils.propertiesOf(BindingProperty.class,
                new Binding(2, BindingPolicy.DEFAULT)));

        StringUtils.descriptorOf(StringUtils.propertiesOf(BindingProperty.class,
                new Binding(3, BindingPolicy.DEFAULT)));
    }

    /**
     * Never returns normally: it throws the result of a_2.l(obj), and obj2 is ignored.
     */
    @Override
    public final void inject(Object obj, Object obj2) {
        throw com.google.android.filament.utils.a_2.l(obj);
    }
}
