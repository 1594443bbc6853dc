/*
 * Provides a shared Injector. Its static initializer makes five descriptor calls in tag order,
 * once, when the class is first initialised, for example on the first read of INSTANCE.
 */
package app.bindings;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class RegistrarEta implements Injector {
    /**
     * Assigned before the static block runs. If a descriptor call there throws, the class fails to
     * initialise and this field cannot be read.
     */
    public static final RegistrarEta INSTANCE = new RegistrarEta();

    static {
        // Descriptors for tags 1 to 5 are built and discarded.
        StringUtils.descriptorOf(StringUtils.propertiesOf(BindingProperty.class,
                new Binding(1, BindingPolicy.DEFAULT)));

        StringUtils.descriptorOf(StringUtils.propertiesOf(BindingProperty.class,
                new Binding(2, BindingPolicy.DEFAULT)));

        StringUtils.descriptorOf(StringUtils.propertiesOf(BindingProperty.class,
                new Binding(3, BindingPolicy.DEFAULT)));

        StringUtils.descriptorOf(StringUtils.propertiesOf(BindingProperty.class,
                new Binding(4, BindingPolicy.DEFAULT)));

        StringUtils.descriptorOf(StringUtils.propertiesOf(BindingProperty.class,
                new Binding(5, BindingPolicy.DEFAULT)));
    }

    /**
     * Never returns normally: every call throws what a_2.l(obj) returns, and obj2 is ignored.
     */
    @Override
    public final void inject(Object obj, Object obj2) {
        throw com.google.android.filament.utils.a_2.l(obj);
    }
}
