package app.ui;

public class ScrollTracker {
}
