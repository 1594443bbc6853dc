package app.animation;

// Receives the result of an asynchronous load.
public interface LoadCallback {
    void onResult(Object result);
}
