package video;

public class SurfaceOwner {
}
