package anim;

public class AnimationGlobals {
}
