package surfaces;

public class SurfaceUtils {
}
