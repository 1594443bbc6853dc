package anim;

public class KeyframeSet {
}
