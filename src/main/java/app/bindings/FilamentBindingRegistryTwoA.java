/*
 * Keeps a singleton INSTANCE and, on class initialization, passes two Binding objects for
 * Descriptor, numbered 1 and 2 with BindingPolicy.DEFAULT, through c0_2.v and then c0_2.B.
 */
package app.bindings;

import app.inject.Injector;
import app.dispatch3.c0_2;

public final class FilamentBindingRegistryTwoA implements Injector {
   public static final FilamentBindingRegistryTwoA INSTANCE;

   static {
      FilamentBindingRegistryTwoA instance = new FilamentBindingRegistryTwoA();
      INSTANCE = instance;
      c0_2.B(c0_2.v(Descriptor.class, new Binding(1, BindingPolicy.DEFAULT)));
      c0_2.B(c0_2.v(Descriptor.class, new Binding(2, BindingPolicy.DEFAULT)));
   }

   /**
    * inject always throws; context is unused.
    */
   @Override
   public final void inject(Object value, Object context) {
      throw com.google.android.filament.utils.a_2.l(value);
   }
}
