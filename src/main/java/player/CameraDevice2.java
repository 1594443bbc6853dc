package player;

public class CameraDevice2 {
}
