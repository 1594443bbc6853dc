package app.callbacks;

public class ValueCallback {
}
