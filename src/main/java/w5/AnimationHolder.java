package w5;

public class AnimationHolder {
}
