package cameralifecycle;

public class CameraProviderHandle {
}
