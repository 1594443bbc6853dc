package app.pipeline;

public class ImageOperation {
}
