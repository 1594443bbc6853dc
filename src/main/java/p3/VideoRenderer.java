package p3;

public class VideoRenderer {
}
