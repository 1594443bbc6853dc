/*
 * Holds one INSTANCE and, when the class initializes, passes Binding 1, 2 and 3, each with
 * BindingPolicy.DEFAULT, together with Descriptor to c0_2.v, then each result to c0_2.B.
 */
package app.bindings;

import app.inject.Injector;
import app.dispatch3.c0_2;

public final class FilamentBindingRegistryThreeB implements Injector {
   public static final FilamentBindingRegistryThreeB INSTANCE;

   static {
      FilamentBindingRegistryThreeB instance = new FilamentBindingRegistryThreeB();
      INSTANCE = instance;
      c0_2.B(c0_2.v(Descriptor.class, new Binding(1, BindingPolicy.DEFAULT)));
      c0_2.B(c0_2.v(Descriptor.class, new Binding(2, BindingPolicy.DEFAULT)));
      c0_2.B(c0_2.v(Descriptor.class, new Binding(3, BindingPolicy.DEFAULT)));
   }

   /**
    * Every inject call ends in a throw; context is ignored.
    */
   @Override
   public final void inject(Object value, Object context) {
      throw com.google.android.filament.utils.a_2.l(value);
   }
}
