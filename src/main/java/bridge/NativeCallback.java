package bridge;

public class NativeCallback {
}
