package app.ui;

public class ViewRunnable {
}
