package zoom;

public interface AnimationCallback {
}
