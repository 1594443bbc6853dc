package app.ui;

public class VisibilityToggle {
}
