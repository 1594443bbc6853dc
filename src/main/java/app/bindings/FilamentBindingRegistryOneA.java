/*
 * Singleton whose class initialization passes a single Binding, number 1 with
 * BindingPolicy.DEFAULT, for Descriptor through c0_2.v and c0_2.B.
 */
package app.bindings;

import app.inject.Injector;
import app.dispatch3.c0_2;

public final class FilamentBindingRegistryOneA implements Injector {
   public static final FilamentBindingRegistryOneA INSTANCE;

   static {
      FilamentBindingRegistryOneA instance = new FilamentBindingRegistryOneA();
      INSTANCE = instance;
      c0_2.B(c0_2.v(Descriptor.class, new Binding(1, BindingPolicy.DEFAULT)));
   }

   /**
    * inject always ends by throwing; context is unused.
    */
   @Override
   public final void inject(Object value, Object context) {
      throw com.google.android.filament.utils.a_2.l(value);
   }
}
