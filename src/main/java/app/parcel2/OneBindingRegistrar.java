/*
 * Holds one shared instance and registers a single BindingKey binding, BindingSpec 1 in the
 * default scope, once, when the class initializes.
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import app.inject.Injector;

public final class OneBindingRegistrar implements Injector {
   public static final OneBindingRegistrar INSTANCE = new OneBindingRegistrar();

   static {
      StringUtils.register(StringUtils.bind(BindingKey.class, new BindingSpec(1, BindingScope.DEFAULT)));
   }

   /**
    * Every call ends in a throw.
    */
   @Override
   public final void inject(Object value, Object context) {
      throw com.google.android.filament.utils.a_2.l(value);
   }
}
