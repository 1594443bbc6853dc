/*
 * Holds one shared instance and, when the class initializes, registers three BindingKey bindings
 * from BindingSpec numbers 1 to 3 in the default scope.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class ThreeBindingRegistrar implements Injector {
   public static final ThreeBindingRegistrar INSTANCE = new ThreeBindingRegistrar();

   static {
      StringUtils.register(StringUtils.bind(BindingKey.class, new BindingSpec(1, BindingScope.DEFAULT)));
      StringUtils.register(StringUtils.bind(BindingKey.class, new BindingSpec(2, BindingScope.DEFAULT)));
      StringUtils.register(StringUtils.bind(BindingKey.class, new BindingSpec(3, BindingScope.DEFAULT)));
   }

   /**
    * Never returns normally: every call ends in a throw.
    */
   @Override
   public final void inject(Object value, Object context) {
      throw com.google.android.filament.utils.a_2.l(value);
   }
}
