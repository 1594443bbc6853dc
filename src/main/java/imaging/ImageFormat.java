/*
 * Names the pixel layouts an image payload may use, with UNKNOWN_FORMAT when none applies.
 */
package imaging;

// Pixel formats of an image payload.
public enum ImageFormat {
    UNKNOWN_FORMAT,
    NV16,
    NV21,
    YV12,
    YUV_420_888,
    BITMAP
}
