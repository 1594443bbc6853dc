package zoom;

public class ZoomPanView {
}
