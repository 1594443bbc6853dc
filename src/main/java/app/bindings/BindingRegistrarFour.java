/*
 * Keeps one Injector instance whose class initializer registers six Descriptor bindings, numbered
 * 1 to 6, all using BindingPolicy.DEFAULT.
 */
package app.bindings;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class BindingRegistrarFour implements Injector {
    
    public static final BindingRegistrarFour INSTANCE;
    
    @Override
    public final void accept(Object object, Object object2) {
        // accept never returns normally: it throws whatever this call gives back for the first
        // argument.
        throw com.google.android.filament.utils.a_2.l(object);
    }
    
    static {
        // Runs once when the class is first initialized; INSTANCE is assigned first, then bindings
        // 1 through 6 are registered in ascending order.
        INSTANCE = new BindingRegistrarFour();
        StringUtils.register(StringUtils.bind(Descriptor.class, new Binding(1, BindingPolicy.DEFAULT)));
        StringUtils.register(StringUtils.bind(Descriptor.class, new Binding(2, BindingPolicy.DEFAULT)));
        StringUtils.register(StringUtils.bind(Descriptor.class, new Binding(3, BindingPolicy.DEFAULT)));
        StringUtils.register(StringUtils.bind(Descriptor.class, new Binding(4, BindingPolicy.DEFAULT)));
        StringUtils.register(StringUtils.bind(Descriptor.class, new Binding(5, BindingPolicy.DEFAULT)));
        StringUtils.register(StringUtils.bind(Descriptor.class, new Binding(6, BindingPolicy.DEFAULT)));
    }
}
