/*
 * Keeps the fixed table of formats with QR first; each lookup scans ALL in order and falls back to
 * QR. copyPlane gathers a strided camera plane into a flat byte array such as an NV21 frame.
 */
package app.ui;

import java.nio.ByteBuffer;

import a2.f_2;

/**
 * The barcode formats the scanner knows, looked up by name, label or code, and the copy of camera
 * planes into an NV21 buffer.
 */
public class BarcodeFormats {

    /** QR, the default format. */
    public static final BarcodeFormat QR = new BarcodeFormat("qr", "QR_CODE", 256);

    public static final BarcodeFormat[] ALL = {
            QR,
            new BarcodeFormat("code128", "CODE_128", 1),
            new BarcodeFormat("code39", "CODE_39", 2),
            new BarcodeFormat("code93", "CODE_93", 4),
            new BarcodeFormat("codabar", "CODABAR", 8),
            new BarcodeFormat("datamatrix", "DATA_MATRIX", 16),
            new BarcodeFormat("ean13", "EAN_13", 32),
            new BarcodeFormat("ean8", "EAN_8", 64),
            new BarcodeFormat("itf", "ITF", 128),
            new BarcodeFormat("upca", "UPC_A", 512),
            new BarcodeFormat("upce", "UPC_E", 1024),
            new BarcodeFormat("pdf417", "PDF417", 2048),
            new BarcodeFormat("aztec", "AZTEC", 4096),
    };

    /** The format of the name or label (any case); QR when none matches. */
    public static BarcodeFormat findFormatByName(String name) {
        if (name != null) {
            for (BarcodeFormat format : ALL) {
                // Name and label both match regardless of case, so "EAN_13" and "Ean13" both give
                // the ean13 entry.
                if (format.name.equalsIgnoreCase(name) || format.label.equalsIgnoreCase(name)) {
                    return format;
                }
            }
        }
        // Null or unknown text such as "foo" gives QR, never null.
        return QR;
    }

    /** The format set in the scanner's properties. */
    public static BarcodeFormat fromSetting(String setting) {
        return findFormatByName(setting);
    }

    /** The format of a detected code; QR when the code is unknown. */
    public static BarcodeFormat fromCode(int code) {
        for (BarcodeFormat format : ALL) {
            // Only an exact code matches, so a combined value such as 3 gives QR.
            if (format.code == code) {
                return format;
            }
        }
        return QR;
    }

    /**
     * Copies a width x height plane into out from offset, one byte every outStride bytes, reading
     * the plane with its own row and pixel strides.
     */
    public static void copyPlane(f_2 plane, byte[] out, int offset, int outStride, int width, int height) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int position = offset;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Reads by absolute index, so the buffer's position is left alone. With rowStride
                // 640 and pixelStride 2, pixel (col 3, row 1) is at 1*640+3*2 = 646. out must hold
                // offset + (width*height-1)*outStride + 1 bytes.
                out[position] = buffer.get(row * rowStride + col * pixelStride);
                // An outStride of 2 with offset 0 or 1 fills every other byte, which interleaves
                // two planes as NV21 chroma does.
                position += outStride;
            }
        }
    }
}
