package anim;

public class TargetAnimator {
}
