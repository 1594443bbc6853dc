package camera2;

public class RequestListener {
}
