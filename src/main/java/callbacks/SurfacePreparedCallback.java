package callbacks;

public class SurfacePreparedCallback {
}
