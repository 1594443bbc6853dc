/*
 * Supplies a singleton Injector. INSTANCE is created before the static block runs because its
 * initializer comes first in the class body.
 */
package app.bindings;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class RegistrarBeta implements Injector {
    public static final RegistrarBeta INSTANCE = new RegistrarBeta();

    static {
        // Descriptors for tags 1 to 4 are built and discarded.
        StringUtils.descriptorOf(StringUtils.propertiesOf(BindingProperty.class,
                new Binding(1, BindingPolicy.DEFAULT)));

        StringUtils.descriptorOf(StringUtils.propertiesOf(BindingProperty.class,
                new Binding(2, BindingPolicy.DEFAULT)));

        StringUtils.descriptorOf(StringUtils.propertiesOf(BindingProperty.class,
                new Binding(3, BindingPolicy.DEFAULT)));

        StringUtils.descriptorOf(StringUtils.propertiesOf(BindingProperty.class,
                new Binding(4, BindingPolicy.DEFAULT)));
    }

    /**
     * Every call ends by throwing what a_2.l(obj) returns. obj2 plays no part, so no injection
     * ever completes through this class.
     */
    @Override
    public final void inject(Object obj, Object obj2) {
        throw com.google.android.filament.utils.a_2.l(obj);
    }
}
