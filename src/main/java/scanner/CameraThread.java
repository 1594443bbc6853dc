package scanner;

public class CameraThread {
}
