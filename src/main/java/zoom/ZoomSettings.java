package zoom;

public class ZoomSettings {
}
