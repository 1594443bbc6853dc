package w5;

public class LottieAnimationView {
}
