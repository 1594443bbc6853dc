package video;

public class SurfaceHolder {
}
