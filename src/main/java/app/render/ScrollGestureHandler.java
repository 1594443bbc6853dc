package app.render;

public class ScrollGestureHandler {
}
