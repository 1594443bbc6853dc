package animation;

public class ProgressAnimationView {
}
