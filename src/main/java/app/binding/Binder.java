package app.binding;

import injection.Injector;

public interface Binder {

  /**
   * Returns a Binder, so bind calls can be chained.
   */
  Binder bind(Class type, Injector injector);

}
