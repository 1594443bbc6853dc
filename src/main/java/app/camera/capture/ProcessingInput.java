package app.camera.capture;

public class ProcessingInput {
}
