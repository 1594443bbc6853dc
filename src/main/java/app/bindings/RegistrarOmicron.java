/*
 * Provides a singleton Injector. Its static initializer makes six descriptor calls in tag order,
 * once, when the class is first initialised, for example on the first read of INSTANCE.
 */
package app.bindings;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class RegistrarOmicron implements Injector {
    /**
     * Created before the static block runs because its initializer comes first. If any of the six
     * calls throws, the class fails to initialise and this field becomes unreachable.
     */
    public static final RegistrarOmicron INSTANCE = new RegistrarOmicron();

    static {
        // Descriptors for tags 1 to 6 are built and discarded.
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

        StringUtils.descriptorOf(StringUtils.propertiesOf(BindingProperty.class,
                new Binding(6, BindingPolicy.DEFAULT)));
    }

    /**
     * Every call throws what a_2.l(obj) returns; obj2 plays no part, so the method never returns
     * normally.
     */
    @Override
    public final void inject(Object obj, Object obj2) {
        throw com.google.android.filament.utils.a_2.l(obj);
    }
}
