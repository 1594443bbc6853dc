/*
 * isJpegFormat tests only the two JPEG codes; every other format, YUV included, gives false.
 */
package app.parcel2;

import android.graphics.ImageFormat;

/** ImageFormat helpers. */
public class ImageFormats {

    /** JPEG and JPEG_R (4101, JPEG with an HDR gain map). */
    public static boolean isJpegFormat(int format) {
        return format == ImageFormat.JPEG || format == 4101;
    }
}
