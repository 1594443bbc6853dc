package w5;

public class AnimationStreamLoader {
}
