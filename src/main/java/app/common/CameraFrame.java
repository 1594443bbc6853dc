package app.common;

public class CameraFrame {
}
