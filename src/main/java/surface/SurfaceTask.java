package surface;

/** A step run once the surface sync group is set up, before its transaction is applied. */
public interface SurfaceTask extends Runnable {
}
