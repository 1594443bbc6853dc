package animation;

public class AnimationScheduler {
}
