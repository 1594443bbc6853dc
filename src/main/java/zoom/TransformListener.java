package zoom;

public interface TransformListener {
}
