package logging;

public class CameraLog {
}
