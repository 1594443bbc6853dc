package camera2;

public class RequestCompleteCallback {
}
