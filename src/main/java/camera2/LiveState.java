package camera2;

public class LiveState {
}
