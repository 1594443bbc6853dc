/*
 * Runs a subclass's performOn on a StreamObserver and turns every other failure into a
 * NullPointerException after screening and reporting it.
 */
package app.parcel2;

import streams.StreamObserver;

public abstract class CheckedInvoker {

  public abstract void performOn(StreamObserver parent);

  // Only NullPointerException may escape; other failures are reported and wrapped in one.
  public void invokeSafely(StreamObserver parent) {
    try { performOn(parent); }
    catch (NullPointerException exceptionToHide) { throw exceptionToHide; }
    catch (Throwable throwableToSneak) {
      // The screen runs before the report, so anything throwIfFatal rethrows never reaches
      // ErrorHooks.
      FatalErrors.throwIfFatal(throwableToSneak);
      ErrorHooks.onError(throwableToSneak);
      NullPointerException exceptionToThrow =
          new NullPointerException("Actually not, but can't throw other exceptions due to RS");
      // getCause() on the thrown exception returns the original failure.
      exceptionToThrow.initCause(throwableToSneak);
      throw exceptionToThrow;
    }
  }
}
