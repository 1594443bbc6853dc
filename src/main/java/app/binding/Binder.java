/*
 * Contract for associating a class with an Injector.
 */
package app.binding;

import app.inject.Injector;

public interface Binder {

  /**
   * Returning a Binder lets bind calls chain.
   */
  Binder bind(Class type, Injector injector);

}
