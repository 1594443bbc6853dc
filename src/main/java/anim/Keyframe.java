package anim;

public class Keyframe {
}
