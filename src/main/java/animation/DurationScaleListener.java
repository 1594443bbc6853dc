package animation;

public class DurationScaleListener {
}
