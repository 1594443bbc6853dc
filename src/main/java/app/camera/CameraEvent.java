package app.camera;

public class CameraEvent {
}
