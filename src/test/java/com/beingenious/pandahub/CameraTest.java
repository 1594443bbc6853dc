/*
 * Shows a QR code picture to the camera device, opens the camera publication and polls until the
 * reader's action page shows. The picture is built from a ZXing bit matrix, one opaque black or
 * white pixel per module cell.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import cameralifecycle.CameraDevice;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * The camera of the camera publication binds the stand-in camera, which sees a QR code: the
     * frames of its bound analysis go to its preview target, the barcode reader, whose marker
     * event runs its action.
     */
    @Test
    public void aCodeInFrontOfTheCameraRunsTheReadersAction() throws Exception {
        // The camera permission is granted before the launch; without it the camera would not
        // bind.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // The picture is set before the publication opens, so the first frames analysed already
        // contain the code.
        CameraDevice.show(code("https://pandahub.example/l/magazine"));
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-camera", 100);
            // The check polls for up to ten follow rounds of five, stopping as soon as the text
            // shows; front is refreshed in case the action changed activity.
            for (int i = 0; i < 10 && !shows(front, "Camera code read"); i++) {
                front = Launch.follow(front, 5);
            }
            assertTrue("the reader's action shows its page", shows(front, "Camera code read"));
        } finally {
            backend.stop();
        }
    }

    /**
     * This collects the shown views under the window's decor view and reports whether any of their
     * texts equals the given text.
     */
    static boolean shows(Activity front, String text) {
        return PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())).contains(text);
    }

    /** A picture of a QR code of the text. */
    static Bitmap code(String text) throws Exception {
        // The matrix is requested at 240 by 240; its width is used as the size of the picture,
        // which assumes a square matrix.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int size = code.getWidth();
        int[] pixels = new int[size * size];
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                // get takes x and then y, so column comes first; set cells are opaque black and
                // clear cells opaque white in ARGB.
                pixels[row * size + col] = code.get(col, row) ? 0xff000000 : 0xffffffff;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
