package gestures;

public class ActionWrapper {
}
