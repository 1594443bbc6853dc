/*
 * Holds the ExifStreamReader through which the image's Exif data is read.
 */
package imaging;

import exifreader.ExifStreamReader;

// The Exif data of an image, read through an Exif reader.
public class ExifInfo {
    public final ExifStreamReader reader;

    public ExifInfo(ExifStreamReader reader) {
        this.reader = reader;
    }
}
