/*
 * INSTANCE is assigned before anything else in static initialization, then six default-policy
 * Binding objects numbered 1 to 6 are paired with Descriptor through c0_2.v, and each result is
 * passed to c0_2.B, lowest number first.
 */
package app.bindings;

import app.inject.Injector;
import app.dispatch3.c0_2;

public final class FilamentBindingRegistrySixB implements Injector {
   public static final FilamentBindingRegistrySixB INSTANCE;

   static {
      FilamentBindingRegistrySixB instance = new FilamentBindingRegistrySixB();
      INSTANCE = instance;
      c0_2.B(c0_2.v(Descriptor.class, new Binding(1, BindingPolicy.DEFAULT)));
      c0_2.B(c0_2.v(Descriptor.class, new Binding(2, BindingPolicy.DEFAULT)));
      c0_2.B(c0_2.v(Descriptor.class, new Binding(3, BindingPolicy.DEFAULT)));
      c0_2.B(c0_2.v(Descriptor.class, new Binding(4, BindingPolicy.DEFAULT)));
      c0_2.B(c0_2.v(Descriptor.class, new Binding(5, BindingPolicy.DEFAULT)));
      c0_2.B(c0_2.v(Descriptor.class, new Binding(6, BindingPolicy.DEFAULT)));
   }

   /**
    * Whatever arguments it gets, inject exits by throwing; context is never used.
    */
   @Override
   public final void inject(Object value, Object context) {
      throw com.google.android.filament.utils.a_2.l(value);
   }
}
