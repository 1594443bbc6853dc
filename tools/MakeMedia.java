// Writes the tiny media files of the media publication into the backend stand-in's pictures:
// a one-second tone (WAV, 8 kHz 8-bit mono), a one-second video (AVI, two 32x32 MJPEG frames) and
// the three 32x32 PNG frames of a frame sequence (seq/frame0.png ... frame2.png); and the packed
// site of the web publication (extracts/web-site-extract: a zip holding index.html and web-doc.pdf).
// Run from the repository root: java tools/MakeMedia.java
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public class MakeMedia {

    public static void main(String[] args) throws Exception {
        // Paths are relative to the repository root; this pictures folder must already exist and
        // hold web-doc.pdf, as only seq and extracts are created here.
        Path dir = Path.of("stubs/backend/data/pictures");
        Files.write(dir.resolve("tone.wav"), wav());
        Files.write(dir.resolve("clip.avi"), avi());
        Files.createDirectories(dir.resolve("seq"));
        Color[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            Files.write(dir.resolve("seq/frame" + i + ".png"), image(colors[i], "png"));
        }
        Files.createDirectories(Path.of("stubs/backend/data/extracts"));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Closing the stream at the end of this block writes the zip's central directory, so the
        // bytes are complete only after it.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write(("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Packed site</title></head>\n"
                    + "<body><h1>Packed site</h1><button onclick=\"WebViewBridge.send(JSON.stringify({event: 'triggerMarker', args: 'done'}))\">"
                    + "Done</button></body></html>\n").getBytes("UTF-8"));
            // The document that an offline html element of the site opens (stubs/backend/make-web-doc.py writes it).
            out.putNextEntry(new ZipEntry("web-doc.pdf"));
            out.write(Files.readAllBytes(dir.resolve("web-doc.pdf")));
        }
        Files.write(Path.of("stubs/backend/data/extracts/web-site-extract"), zip.toByteArray());
    }

    // 8000 samples of a 440 Hz tone.
    static byte[] wav() {
        // 8000 one-byte samples at 8000 a second make one second of 8-bit mono, after a 44-byte
        // header.
        int samples = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts all after its own 8 bytes: 4 for WAVE, 24 for fmt, 8 for the data
        // header, 36 + 8000 = 8036.
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes());
        // PCM format 1, one channel, 8000 samples and 8000 bytes a second, blocks of 1 byte, 8
        // bits a sample.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            // 8-bit samples are unsigned around 128, so the tone swings 60 either way; at i = 5
            // the angle is about 1.73 rad, sine 0.99, giving 187.
            b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        }
        return b.array();
    }

    static byte[] frame(Color color) throws Exception {
        return image(color, "jpg");
    }

    static byte[] image(Color color, String format) throws Exception {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 32, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        // An odd-length JPEG gets one zero byte so each AVI frame chunk has the even size RIFF
        // needs; chunk and index sizes record the padded length.
        if (format.equals("jpg") && out.size() % 2 == 1) {
            out.write(0);
        }
        return out.toByteArray();
    }

    // RIFF AVI with one MJPEG stream at 2 frames a second, its frames in 'movi' and an 'idx1' index.
    static byte[] avi() throws Exception {
        byte[][] frames = {frame(Color.RED), frame(Color.BLUE)};
        int movi = 4;
        for (byte[] f : frames) {
            movi += 8 + f.length;
        }
        // 4 for the hdrl tag, 8 + 56 for avih and 8 + 4 + 64 + 48 = 124 for the strl list: 192.
        int hdrl = 4 + (8 + 56) + (8 + 4 + (8 + 56) + (8 + 40));
        int idx = 16 * frames.length;
        // Sized exactly from these totals; a chunk written without adding its size here makes put
        // throw BufferOverflowException.
        ByteBuffer b = ByteBuffer.allocate(12 + 8 + hdrl + 8 + movi + 8 + idx).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF and LIST sizes leave out their own 8-byte header but count the 4-byte type tag,
        // hence hdrl and movi starting at 4.
        b.put("RIFF".getBytes()).putInt(4 + 8 + hdrl + 8 + movi + 8 + idx).put("AVI ".getBytes());
        b.put("LIST".getBytes()).putInt(hdrl).put("hdrl".getBytes());
        // avih: 500000 us a frame, has an index, one stream of 32x32
        b.put("avih".getBytes()).putInt(56).putInt(500000).putInt(0).putInt(0).putInt(0x10).putInt(frames.length).putInt(0)
                .putInt(1).putInt(0).putInt(32).putInt(32).putInt(0).putInt(0).putInt(0).putInt(0);
        b.put("LIST".getBytes()).putInt(4 + (8 + 56) + (8 + 40)).put("strl".getBytes());
        // Scale 1 and rate 2 give 2 frames a second, matching avih's 500000 us a frame.
        b.put("strh".getBytes()).putInt(56).put("vids".getBytes()).put("MJPG".getBytes()).putInt(0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(1).putInt(2).putInt(0).putInt(frames.length).putInt(0).putInt(-1).putInt(0)
                .putShort((short) 0).putShort((short) 0).putShort((short) 32).putShort((short) 32);
        // A 40-byte bitmap header: 32x32, one plane, 24 bits, MJPG, image size 32 x 32 x 3 = 3072.
        b.put("strf".getBytes()).putInt(40).putInt(40).putInt(32).putInt(32).putShort((short) 1).putShort((short) 24)
                .put("MJPG".getBytes()).putInt(32 * 32 * 3).putInt(0).putInt(0).putInt(0).putInt(0);
        b.put("LIST".getBytes()).putInt(movi).put("movi".getBytes());
        int offset = 4;
        int[] offsets = new int[frames.length];
        for (int i = 0; i < frames.length; i++) {
            // Index offsets count from the 'movi' tag: frame 0 at 4, frame 1 at 4 + 8 + the length
            // of frame 0.
            offsets[i] = offset;
            b.put("00dc".getBytes()).putInt(frames[i].length).put(frames[i]);
            offset += 8 + frames[i].length;
        }
        b.put("idx1".getBytes()).putInt(idx);
        for (int i = 0; i < frames.length; i++) {
            // Flag 0x10 marks a key frame, true of each MJPEG frame since each is a whole JPEG.
            b.put("00dc".getBytes()).putInt(0x10).putInt(offsets[i]).putInt(frames[i].length);
        }
        return b.array();
    }
}
