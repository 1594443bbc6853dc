package u;

public interface SurfaceRequestListener {
}
