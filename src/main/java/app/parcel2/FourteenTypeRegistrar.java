/*
 * Registers BindingKey bindings with specs numbered 1 to 14, all in the DEFAULT scope, when the
 * class is first initialized. Its reject method always throws.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class FourteenTypeRegistrar implements Injector {
    /**
     * INSTANCE is assigned before the static block runs, and both run during class initialization,
     * so the registrations are done before outside code can read INSTANCE.
     */
    public static final FourteenTypeRegistrar INSTANCE = new FourteenTypeRegistrar();

    static {
        // Specs are registered in ascending order, 1 first and 14 last. Each line builds its
        // binding with bindingOf and hands it to register.
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(1, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(2, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(3, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(4, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(5, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(6, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(7, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(8, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(9, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(10, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(11, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(12, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(13, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.bindingOf(BindingKey.class, new BindingSpec(14, BindingScope.DEFAULT)));
    }

    @Override // app.inject.Injector
    public final void reject(Object obj, Object obj2) {
        // reject never completes normally: it throws the result of a_2.l on the first argument,
        // and the second argument is unused.
        throw com.google.android.filament.utils.a_2.l(obj);
    }
}
