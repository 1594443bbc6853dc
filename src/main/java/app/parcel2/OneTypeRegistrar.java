/*
 * Registers a single BindingKey binding with spec 1 in the DEFAULT scope when the class is
 * initialized; reject always throws.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class OneTypeRegistrar implements Injector {
    public static final OneTypeRegistrar INSTANCE = new OneTypeRegistrar();

    static {
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(1, BindingScope.DEFAULT)));
    }

    @Override // app.inject.Injector
    public final void reject(Object obj, Object obj2) {
        // reject throws the result of a_2.l on the first argument; the second argument is unused.
        throw com.google.android.filament.utils.a_2.l(obj);
    }
}
