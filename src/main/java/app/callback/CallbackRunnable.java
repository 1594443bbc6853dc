package app.callback;

public class CallbackRunnable {
}
