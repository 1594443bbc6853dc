package app.gesture;

public class MapGestureHandler {
}
