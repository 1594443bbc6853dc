package zoom;

public class TransformEvent {
}
