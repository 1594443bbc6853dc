/*
 * Holds one Injector instance whose class initializer registers a single Descriptor binding,
 * number 1, with BindingPolicy.DEFAULT; accept never returns normally.
 */
package app.bindings;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class BindingRegistrarTen implements Injector {
    
    public static final BindingRegistrarTen INSTANCE;
    
    @Override
    public final void accept(Object object, Object object2) {
        throw com.google.android.filament.utils.a_2.l(object);
    }
    
    static {
        INSTANCE = new BindingRegistrarTen();
        StringUtils.register(StringUtils.bind(Descriptor.class, new Binding(1, BindingPolicy.DEFAULT)));
    }
}
