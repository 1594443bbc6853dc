package app.element;

public class RenderQueue {
}
