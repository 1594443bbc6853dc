/*
 * Wraps one ZXing MultiFormatReader that is limited to a single barcode format chosen from the
 * options at construction. process builds a luminance source over the whole frame, decodes it with
 * the stored hints and maps ZXing's format name back to the app's format code. It returns a task
 * that is already completed. process is synchronized and the reader is reset after every decode,
 * so one instance serves frames from several threads in turn.
 */
package s9;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import app.detect.BarcodeClient;
import app.frames.FrameImage;
import app.results.BarcodeHit;
import app.ui.BarcodeFormats;
import tasks.TaskImpl;
import td.b_2;
import xd.c_2;

/**
 * Barcode decoder of one format, over ZXing: process() reads the luminance (Y) plane of an NV21
 * frame and completes its task with the list of hits (empty when no code is found).
 */
public class d0_2 implements BarcodeClient, c_2 {

    public final MultiFormatReader reader = new MultiFormatReader();

    public d0_2(b_2 options) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The format's label is ZXing's name for it (QR_CODE, CODE_128, ...).
        hints.put(DecodeHintType.POSSIBLE_FORMATS,
                java.util.Collections.singletonList(
                        com.google.zxing.BarcodeFormat.valueOf(BarcodeFormats.fromCode(options.format).label)));
        reader.setHints(hints);
    }

    /** A decoder for the options' format. */
    public static c_2 a(b_2 options) {
        return new d0_2(options);
    }

    @Override
    public synchronized TaskImpl process(FrameImage image) {
        TaskImpl task = new TaskImpl();
        ArrayList hits = new ArrayList();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                image.data, image.width, image.height, 0, 0, image.width, image.height, false);
        try {
            // decodeWithState keeps the hints set in the constructor instead of applying them
            // again for each frame.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            hits.add(new BarcodeHit(result.getText(),
                    BarcodeFormats.findFormatByName(result.getBarcodeFormat().name()).formatCode));
        } catch (NotFoundException e) {
            // No code in this frame.
        } finally {
            reader.reset();
        }
        // The task is completed before it is returned; an empty list means this frame held no
        // readable code.
        task.setResult(hits);
        return task;
    }

    @Override
    public void close() {
        reader.reset();
    }
}
