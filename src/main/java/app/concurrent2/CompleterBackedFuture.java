package app.concurrent2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import futures.CompletionCallback;
import tasks.CallbackFuture;

// A future whose outcome is set through its completer; every Future call goes to the completer.
public abstract class CompleterBackedFuture implements CallbackFuture {

    public CompletionCallback completer = new CompletionCallback();

    @Override
    public void addListener(Runnable listener, Executor executor) {
        completer.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return completer.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return completer.isCancelled();
    }

    @Override
    public boolean isDone() {
        return completer.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return completer.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return completer.get(timeout, unit);
    }
}
