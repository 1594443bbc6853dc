package surface;

public class SurfaceTask {
}
