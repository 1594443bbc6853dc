/*
 * encode copies the image's three planes into one NV21 array spanning from the origin to the
 * crop's far corner, then lets YuvImage compress just the crop rectangle to JPEG. toNv21 walks
 * each plane through its row and pixel strides, so padded rows and interleaved chroma are read
 * correctly. It reads by absolute index, so the buffer positions stay unchanged.
 */
package app.parcel2;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import app.camera.pipeline.ImageHandle;
import encoding.EncodeException;

/** Encodes a YUV_420_888 camera image as JPEG. */
public class JpegEncoder {

    /**
     * The JPEG of the crop of the image at the quality (0 to 100). The pixels are not rotated: the
     * caller keeps the rotation (degrees) with the result.
     */
    public static byte[] encode(ImageHandle image, Rect cropRect, int quality, int rotation) throws EncodeException {
        ImageHandle.Plane[] planes = image.getPlanes();
        if (planes.length != 3) {
            throw new EncodeException("Expected a YUV_420_888 image with 3 planes, got " + planes.length);
        }
        // For crop (100, 50, 740, 530) the array is 740x530 and the JPEG is 640x480.
        int width = cropRect.right;
        int height = cropRect.bottom;
        // The planes cover at least the crop; the image is read from its origin
        byte[] nv21 = toNv21(planes, Math.max(width, 1), Math.max(height, 1));
        YuvImage yuv = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // compressToJpeg returns false instead of throwing, so the failure is turned into an
        // exception here.
        if (!yuv.compressToJpeg(cropRect, quality, out)) {
            throw new EncodeException("YuvImage failed to encode the JPEG.");
        }
        return out.toByteArray();
    }

    /** Interleaves the Y, U and V planes into NV21 (Y, then V and U alternating). */
    private static byte[] toNv21(ImageHandle.Plane[] planes, int width, int height) {
        // Full-size luma plus quarter-size V and U: 4x2 pixels take 8 + 4 = 12 bytes.
        byte[] out = new byte[width * height * 3 / 2];
        int index = 0;
        ByteBuffer y = planes[0].getBuffer();
        int yRow = planes[0].getRowStride();
        int yPixel = planes[0].getPixelStride();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                out[index++] = y.get(row * yRow + col * yPixel);
            }
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int uvRow = planes[1].getRowStride();
        // The U and V planes share strides in YUV_420_888, so the U plane's strides index both.
        int uvPixel = planes[1].getPixelStride();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int offset = row * uvRow + col * uvPixel;
                out[index++] = v.get(offset);
                out[index++] = u.get(offset);
            }
        }
        return out;
    }
}
