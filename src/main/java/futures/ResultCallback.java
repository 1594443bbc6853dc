package futures;

// Told how an asynchronous call ended: completed with a value, or failed.
public interface ResultCallback {
    /**
     * Success callback with the value; onFailure receives the throwable instead.
     */
    void complete(Object value);

    void onFailure(Throwable t);
}
