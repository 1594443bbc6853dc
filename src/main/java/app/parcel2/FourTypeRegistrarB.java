/*
 * Registers BindingKey bindings with specs 1 to 4 in the DEFAULT scope. This happens once, when
 * the class is initialized, for example on first access to INSTANCE.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class FourTypeRegistrarB implements Injector {
    public static final FourTypeRegistrarB INSTANCE = new FourTypeRegistrarB();

    static {
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(1, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(2, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(3, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(4, BindingScope.DEFAULT)));
    }

    @Override // app.inject.Injector
    public final void reject(Object obj, Object obj2) {
        // reject never completes normally: it throws the result of a_2.l on the first argument,
        // and the second argument is unused.
        throw com.google.android.filament.utils.a_2.l(obj);
    }
}
