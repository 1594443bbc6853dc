package app.multi;

public class SurfaceCallbackTask {
}
