package app.callbacks;

public class PageChangeCallback {
}
