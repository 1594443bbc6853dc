/*
 * Holds one shared instance and, once, on class initialization, registers two BindingKey bindings,
 * BindingSpec 1 and 2 in the default scope.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class TwoBindingRegistrar implements Injector {
   public static final TwoBindingRegistrar INSTANCE = new TwoBindingRegistrar();

   static {
      StringUtils.register(StringUtils.bind(BindingKey.class, new BindingSpec(1, BindingScope.DEFAULT)));
      StringUtils.register(StringUtils.bind(BindingKey.class, new BindingSpec(2, BindingScope.DEFAULT)));
   }

   /**
    * Every call ends in a throw.
    */
   @Override
   public final void inject(Object value, Object context) {
      throw com.google.android.filament.utils.a_2.l(value);
   }
}
