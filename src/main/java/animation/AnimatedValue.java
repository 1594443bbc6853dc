package animation;

public class AnimatedValue {
}
