package app.ui;

public class BaseAnimatedView {
}
