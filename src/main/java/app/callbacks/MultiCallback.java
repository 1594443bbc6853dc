package app.callbacks;

public class MultiCallback {
}
