/*
 * Holds a single Injector instance, and loading the class registers Descriptor bindings 1, 2 and
 * 3, all with BindingPolicy.DEFAULT.
 */
package app.bindings;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class BindingRegistrarTwo implements Injector {
    
    public static final BindingRegistrarTwo INSTANCE;
    
    @Override
    public final void accept(Object object, Object object2) {
        // accept never returns normally: it throws whatever this call yields for the first
        // argument.
        throw com.google.android.filament.utils.a_2.l(object);
    }
    
    static {
        INSTANCE = new BindingRegistrarTwo();
        StringUtils.register(StringUtils.bind(Descriptor.class, new Binding(1, BindingPolicy.DEFAULT)));
        StringUtils.register(StringUtils.bind(Descriptor.class, new Binding(2, BindingPolicy.DEFAULT)));
        StringUtils.register(StringUtils.bind(Descriptor.class, new Binding(3, BindingPolicy.DEFAULT)));
    }
}
