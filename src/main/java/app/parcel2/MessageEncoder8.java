/*
 * Singleton handler whose class load registers three field bindings under the DEFAULT scope. Its
 * `reject` always throws, ignoring `context`.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class MessageEncoder8 implements Injector {

    public static final MessageEncoder8 INSTANCE = new MessageEncoder8();

    // Registers the field bindings 1 to 3.
    static {
        StringUtils.register(StringUtils.createBinding(BindingKey.class, new BindingSpec(1, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.createBinding(BindingKey.class, new BindingSpec(2, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.createBinding(BindingKey.class, new BindingSpec(3, BindingScope.DEFAULT)));
    }

    @Override
    public final void reject(Object value, Object context) {
        throw com.google.android.filament.utils.a_2.l(value);
    }
}
