/*
 * Declares the atomic operations a future needs. There are compare-and-swap operations on a
 * Deferred's listeners, value and waiters, plus plain setters for a Waiter's next link and thread.
 * Subclasses choose how the atomicity is achieved.
 */
package app.parcel2;

import completer.Deferred;
import app.futures.Listener;
import app.futures.Waiter;

public abstract class FutureAtomicHelper {

  public abstract boolean casListeners(Deferred delegate, Listener expect, Listener update);

  public abstract boolean casValue(Deferred delegate, Object expect, Object update);

  public abstract boolean casWaiters(Deferred delegate, Waiter expect, Waiter update);

  public abstract void setNext(Waiter thiz, Waiter newNext);

  public abstract void setThread(Waiter waiter, Thread newValue);
}
