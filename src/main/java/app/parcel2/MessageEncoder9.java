/*
 * Singleton handler whose class load registers two field bindings under the DEFAULT scope. Its
 * `reject` always throws, ignoring `context`.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class MessageEncoder9 implements Injector {

    public static final MessageEncoder9 INSTANCE = new MessageEncoder9();

    // Registers the field bindings 1 and 2.
    static {
        StringUtils.register(StringUtils.createBinding(BindingKey.class, new BindingSpec(1, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.createBinding(BindingKey.class, new BindingSpec(2, BindingScope.DEFAULT)));
    }

    @Override
    public final void reject(Object value, Object context) {
        throw com.google.android.filament.utils.a_2.l(value);
    }
}
