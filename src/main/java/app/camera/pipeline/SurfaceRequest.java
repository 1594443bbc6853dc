package app.camera.pipeline;

public class SurfaceRequest {
}
