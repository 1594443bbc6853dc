package app.download;

import futures.PendingOperation;
import observers.Observer;
import app.holder.SessionStore;

// Base holder for the client, request, observer and pending operation of a request.
public abstract class RequestBase {
  /**
   * Kept so an in-flight request can be cancelled through this reference.
   */
  public PendingOperation cancelable;
  public Request request;
  public Observer response;
  public SessionStore client;
}
