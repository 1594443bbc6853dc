/*
 * Holds one shared instance and, when the class initializes, registers eight BindingKey bindings,
 * each built from a BindingSpec numbered 1 to 8 in the default scope.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class EightBindingRegistrar implements Injector {
   public static final EightBindingRegistrar INSTANCE = new EightBindingRegistrar();

   static {
      StringUtils.register(StringUtils.bind(BindingKey.class, new BindingSpec(1, BindingScope.DEFAULT)));
      StringUtils.register(StringUtils.bind(BindingKey.class, new BindingSpec(2, BindingScope.DEFAULT)));
      StringUtils.register(StringUtils.bind(BindingKey.class, new BindingSpec(3, BindingScope.DEFAULT)));
      StringUtils.register(StringUtils.bind(BindingKey.class, new BindingSpec(4, BindingScope.DEFAULT)));
      StringUtils.register(StringUtils.bind(BindingKey.class, new BindingSpec(5, BindingScope.DEFAULT)));
      StringUtils.register(StringUtils.bind(BindingKey.class, new BindingSpec(6, BindingScope.DEFAULT)));
      StringUtils.register(StringUtils.bind(BindingKey.class, new BindingSpec(7, BindingScope.DEFAULT)));
      StringUtils.register(StringUtils.bind(BindingKey.class, new BindingSpec(8, BindingScope.DEFAULT)));
   }

   /**
    * Never returns normally: every call ends in a throw.
    */
   @Override
   public final void inject(Object value, Object context) {
      throw com.google.android.filament.utils.a_2.l(value);
   }
}
