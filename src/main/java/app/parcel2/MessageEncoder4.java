/*
 * Singleton handler whose static block registers eleven field bindings, numbered consecutively,
 * each with BindingKey and the DEFAULT scope.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class MessageEncoder4 implements Injector {

    /**
     * Created before the static block runs, because static initializers run in text order. So the
     * object exists by the time the registrations happen.
     */
    public static final MessageEncoder4 INSTANCE = new MessageEncoder4();

    // Registers the field bindings 1 to 11.
    static {
        StringUtils.register(StringUtils.createBinding(BindingKey.class, new BindingSpec(1, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.createBinding(BindingKey.class, new BindingSpec(2, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.createBinding(BindingKey.class, new BindingSpec(3, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.createBinding(BindingKey.class, new BindingSpec(4, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.createBinding(BindingKey.class, new BindingSpec(5, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.createBinding(BindingKey.class, new BindingSpec(6, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.createBinding(BindingKey.class, new BindingSpec(7, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.createBinding(BindingKey.class, new BindingSpec(8, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.createBinding(BindingKey.class, new BindingSpec(9, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.createBinding(BindingKey.class, new BindingSpec(10, BindingScope.DEFAULT)));
        StringUtils.register(StringUtils.createBinding(BindingKey.class, new BindingSpec(11, BindingScope.DEFAULT)));
    }

    /**
     * Never returns normally. It throws whatever the helper call builds from `value`, and
     * `context` is ignored.
     */
    @Override
    public final void reject(Object value, Object context) {
        throw com.google.android.filament.utils.a_2.l(value);
    }
}
