package app.download;

import cancellables.Cancelable;
import net.DataSocket;

public final class ErrorResult extends TaskState {
  /**
   * Holds either an output or an error for one attempt.
   */
  public Cancelable output;
  public Exception error;
  // Per-request state of the host, its completion callback and the result of the middleware that
  // took the request.
  public Object state;
  public Object callback;
  public Object result;
  // The socket of the attempt, its response listener and the handler told when it completes.
  public DataSocket socket;
  public Object responseListener;
  public Object completion;
  // Dispatcher and event of a reported outcome.
  public Object dispatcher;
  public Object event;
}
