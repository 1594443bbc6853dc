package app.render;

public class MoveGestureHandler {
}
