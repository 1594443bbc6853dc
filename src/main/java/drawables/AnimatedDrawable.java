package drawables;

public class AnimatedDrawable {
}
