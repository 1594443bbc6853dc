package scroll;

public class ScrollAnimator {
}
