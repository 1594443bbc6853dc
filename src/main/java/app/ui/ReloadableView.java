package app.ui;

public class ReloadableView {
}
