package camera2;

public class CompleterCallback {
}
