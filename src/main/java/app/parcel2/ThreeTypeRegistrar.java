/*
 * Registers BindingKey bindings with specs 1, 2 and 3 in the DEFAULT scope during class
 * initialization, for example on first access to INSTANCE; reject always throws.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class ThreeTypeRegistrar implements Injector {
    public static final ThreeTypeRegistrar INSTANCE = new ThreeTypeRegistrar();

    static {
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(1, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(2, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(3, BindingScope.DEFAULT)));
    }

    @Override // app.inject.Injector
    public final void reject(Object obj, Object obj2) {
        // reject throws the result of a_2.l on the first argument; the second argument is unused.
        throw com.google.android.filament.utils.a_2.l(obj);
    }
}
