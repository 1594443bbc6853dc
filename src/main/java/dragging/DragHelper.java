package dragging;

public class DragHelper {
}
