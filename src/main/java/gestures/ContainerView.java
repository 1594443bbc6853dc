package gestures;

public class ContainerView {
}
