package app.sensing;

public interface CameraListener {
}
