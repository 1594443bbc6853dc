package cameralifecycle;

public class BoundCamera {
}
