package app.ui;

public class CameraPublication {
}
