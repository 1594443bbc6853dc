package app.camera.pipeline;

public class ImageHandle {
}
