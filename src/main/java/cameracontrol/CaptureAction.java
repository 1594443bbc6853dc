package cameracontrol;

public class CaptureAction {
}
