package u0;

public class SurfaceViewImpl {
}
