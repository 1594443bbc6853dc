package app.camera.pipeline;

public class PlayerImpl {
}
