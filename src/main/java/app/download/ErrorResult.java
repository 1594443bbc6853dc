package app.download;

import cancellables.Cancelable;

public final class ErrorResult extends TaskState {
  /**
   * Holds either an output or an error for one attempt.
   */
  public Cancelable output;
  public Exception error;
}
