package views;

public class CameraComponentView {
}
