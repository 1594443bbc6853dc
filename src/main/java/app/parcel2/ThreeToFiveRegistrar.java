/*
 * Registers BindingKey bindings with specs 3, 4 and 5 in the DEFAULT scope during class
 * initialization; unlike the other registrars, its specs start at 3. reject always throws.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class ThreeToFiveRegistrar implements Injector {
    public static final ThreeToFiveRegistrar INSTANCE = new ThreeToFiveRegistrar();

    static {
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(3, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(4, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(5, BindingScope.DEFAULT)));
    }

    @Override // app.inject.Injector
    public final void reject(Object obj, Object obj2) {
        // reject throws the result of a_2.l on the first argument; the second argument is unused.
        throw com.google.android.filament.utils.a_2.l(obj);
    }
}
