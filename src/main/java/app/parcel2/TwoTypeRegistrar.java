/*
 * Registers BindingKey bindings with specs 1 and 2 in the DEFAULT scope during class
 * initialization; reject always throws.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class TwoTypeRegistrar implements Injector {
    public static final TwoTypeRegistrar INSTANCE = new TwoTypeRegistrar();

    static {
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(1, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(2, BindingScope.DEFAULT)));
    }

    @Override // app.inject.Injector
    public final void reject(Object obj, Object obj2) {
        // reject throws the result of a_2.l on the first argument; the second argument is unused.
        throw com.google.android.filament.utils.a_2.l(obj);
    }
}
