package video;

public class ImageForwarder {
}
