/*
 * Exposes a singleton Injector. Its static block makes two descriptor calls in tag order, once,
 * when the class is first initialised.
 */
package app.bindings;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class RegistrarZeta implements Injector {
    public static final RegistrarZeta INSTANCE = new RegistrarZeta();

    static {
        // Descriptors for tags 1 and 2 are built and discarded.
        StringUtils.descriptorOf(StringUtils.propertiesOf(BindingProperty.class,
                new Binding(1, BindingPolicy.DEFAULT)));

        StringUtils.descriptorOf(StringUtils.propertiesOf(BindingProperty.class,
                new Binding(2, BindingPolicy.DEFAULT)));
    }

    /**
     * Cannot complete normally: every call throws what a_2.l(obj) returns, and obj2 is ignored.
     */
    @Override
    public final void inject(Object obj, Object obj2) {
        throw com.google.android.filament.utils.a_2.l(obj);
    }
}
