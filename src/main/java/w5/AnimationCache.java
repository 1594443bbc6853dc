package w5;

public class AnimationCache {
}
