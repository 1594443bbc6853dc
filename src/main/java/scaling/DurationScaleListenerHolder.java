package scaling;

public class DurationScaleListenerHolder {
}
