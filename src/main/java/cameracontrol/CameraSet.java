package cameracontrol;

public class CameraSet {
}
