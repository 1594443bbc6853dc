/*
 * Subclasses implement one onComplete callback that receives either an exception or a connection
 * and result.
 */
package app.parcel2;

/** Told when an asynchronous download ends: the error, or null with the connection and the result. */
public abstract class AsyncTaskBase {

    public abstract void onComplete(Exception exception, Object connection, Object result);
}
