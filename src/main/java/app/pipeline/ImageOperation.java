package app.pipeline;

/**
 * Marks an object that takes part in the image pipeline as one of its operations.
 */
public interface ImageOperation {
}
