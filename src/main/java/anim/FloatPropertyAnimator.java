package anim;

public class FloatPropertyAnimator {
}
