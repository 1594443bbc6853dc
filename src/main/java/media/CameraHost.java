package media;

public interface CameraHost {
}
