package app.element;

// Queue of the background render jobs of one view; render tasks of the view are given it.
public class RenderQueue {
}
