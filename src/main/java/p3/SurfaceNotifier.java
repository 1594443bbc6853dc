package p3;

public class SurfaceNotifier {
}
