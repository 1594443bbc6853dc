package app.camera.pipeline;

public class CameraImage {
}
