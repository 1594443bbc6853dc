package surface;

public class SurfaceCallback {
}
