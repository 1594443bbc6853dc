package com.beingenious.pandahub;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.info.TaggedImageInfo;
import app.camera.pipeline.CameraImage;
import app.ui.CameraView;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * The camera of the camera publication shows its preview; a frame of it that holds a QR code
     * goes to its preview target, the barcode reader, whose marker event runs its action.
     */
    @Test
    public void aCodeInFrontOfTheCameraRunsTheReadersAction() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-camera", 100);
            CameraView camera = (CameraView) PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())
                    .stream().filter(v -> v instanceof CameraView).findFirst().orElse(null);
            assertNotNull("the camera shows", camera);
            assertSame("with its preview", camera, camera.getInternalCameraView().getParent());

            // No camera device here: a frame goes to the camera's frame analyzer, as the camera's analysis would.
            camera.getFrameProcessor().analyze(frame("https://pandahub.example/l/magazine"));
            for (int i = 0; i < 10 && !PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())).contains("Camera code read"); i++) {
                Launch.follow(front, 5);
            }
            assertTrue("the reader's action shows its page", PublicationOpenTest.texts(
                    PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())).contains("Camera code read"));
        } finally {
            backend.stop();
        }
    }

    /** A YUV frame (grey: Y plane only, flat chroma) of a QR code of the text. */
    static CameraImage frame(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int size = code.getWidth();
        byte[] y = new byte[size * size];
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                y[row * size + col] = (byte) (code.get(col, row) ? 0 : 255);
            }
        }
        byte[] chroma = new byte[size * size / 4];
        Arrays.fill(chroma, (byte) 128);
        Plane[] planes = {new Plane(y, size), new Plane(chroma, size / 2), new Plane(chroma, size / 2)};
        return new CameraImage() {
            public int getWidth() { return size; }
            public int getHeight() { return size; }
            public int getFormat() { return android.graphics.ImageFormat.YUV_420_888; }
            public TaggedImageInfo getImageInfo() { return new TaggedImageInfo(null, 0, 0); }
            public Plane[] getPlanes() { return planes; }
            public void close() { }
        };
    }

    static final class Plane implements CameraImage.Plane {
        final byte[] bytes;
        final int rowStride;

        Plane(byte[] bytes, int rowStride) {
            this.bytes = bytes;
            this.rowStride = rowStride;
        }

        public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
        public int getRowStride() { return rowStride; }
        public int getPixelStride() { return 1; }
    }
}
