package anim;

public class ObjectPropertyAnimator {
}
