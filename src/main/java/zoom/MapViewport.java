package zoom;

public class MapViewport {
}
