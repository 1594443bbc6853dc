/*
 * Applies size and allocator choices to an ImageDecoder while its header is being handled, the
 * only point at which the decoder accepts these settings.
 */
package decoder;

import android.graphics.ImageDecoder;

import options.DecodeOptions;

// Sets up an image decode once the header is read: the target size (when given) and whether the
// bitmap may be hardware backed.
public class HeaderListener implements ImageDecoder.OnHeaderDecodedListener {

    public final int width;

    public final int height;

    public final DecodeOptions options;

    public HeaderListener(int width, int height, DecodeOptions options) {
        this.width = width;
        this.height = height;
        this.options = options;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        // Both dimensions must be positive; for example, 0 by 300 keeps the image's own size.
        if (width > 0 && height > 0) {
            decoder.setTargetSize(width, height);
        }
        // Null options leave the decoder's default allocator in place, and that default may choose
        // a hardware bitmap.
        if (options != null && !options.allowHardware) {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        }
    }
}
