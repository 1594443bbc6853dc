package app.concurrent2;

public interface FutureCallback {
}
