package app.ui;

public class ClippedView {
}
