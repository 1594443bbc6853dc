/*
 * Provides a shared Injector whose static block makes one descriptor call, once, at class
 * initialisation.
 */
package app.bindings;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class RegistrarXi implements Injector {
    public static final RegistrarXi INSTANCE = new RegistrarXi();

    static {
        // The descriptor for tag 1 is built and discarded.
        StringUtils.descriptorOf(StringUtils.propertiesOf(BindingProperty.class,
                new Binding(1, BindingPolicy.DEFAULT)));
    }

    /**
     * Always throws the result of a_2.l(obj); obj2 is unused.
     */
    @Override
    public final void inject(Object obj, Object obj2) {
        throw com.google.android.filament.utils.a_2.l(obj);
    }
}
