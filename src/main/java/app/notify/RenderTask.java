package app.notify;

public class RenderTask {
}
