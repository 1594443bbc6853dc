package anim;

public class ValueKeyframe {
}
