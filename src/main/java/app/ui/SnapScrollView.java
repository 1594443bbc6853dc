package app.ui;

public class SnapScrollView {
}
