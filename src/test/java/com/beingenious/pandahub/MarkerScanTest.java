/*
 * Checks the camera marker scan end to end: a frame lacking the marker must not trigger, and a
 * frame containing it must run the marker's action. The test builds both frames from the marker
 * picture before launch and hands them to CameraDevice.show. It then opens the camera publication,
 * waits for the scanner to be ready and swaps frames. Camera permission and the first frame have
 * to be set before the publication opens, because the camera element reads them as it starts.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.ScanPublication;
import backend.Backend;
import cameralifecycle.CameraDevice;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

@RunWith(RobolectricTestRunner.class)
public class MarkerScanTest {

    /**
     * The camera's marker scan (OpenCV on the JVM): a picture without its marker (the marker
     * mirrored on its diagonal) fires nothing; a picture that shows the marker shows its page.
     */
    @Test
    public void theMarkerInFrontOfTheCameraShowsItsPage() throws Exception {
        // Granted before launch so the camera element can open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        Bitmap marker = BitmapFactory.decodeFile("stubs/backend/data/pictures/marker.png");
        // Only the width is read, so the marker picture is assumed square; all arrays below are
        // size by size.
        int size = marker.getWidth();
        // The scene is 360 wide and 320 high, and the marker is pasted at x 60, y 40, so the
        // marker must be at most 280 pixels on a side to fit.
        int[] pixels = new int[size * size], mirrored = new int[size * size], scene = new int[360 * 320];
        marker.getPixels(pixels, 0, size, 0, 0, size, size);
        // The scene is first filled with one flat colour, leaving the marker as the only detail in
        // the frame.
        Arrays.fill(scene, 0xffc8c8c8);
        for (int i = 0; i < pixels.length; i++) {
            // Reads pixels transposed: with size 4, index 1 (row 0, column 1) takes pixels[4] (row
            // 1, column 0). Row and column swap, which mirrors the marker on its main diagonal.
            mirrored[i] = pixels[i % size * size + i / size];
            // Row i / size and column i % size of the marker go to scene row 40 plus that row and
            // scene column 60 plus that column; with size 4, index 5 lands at 41 * 360 + 61.
            scene[(40 + i / size) * 360 + 60 + i % size] = pixels[i];
        }
        // The mirrored marker is the frame the camera shows first, so the scan starts on a picture
        // that must not match.
        CameraDevice.show(Bitmap.createBitmap(mirrored, size, size, Bitmap.Config.ARGB_8888));
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-camera", 100);
            // The loop gives up after ten follows even if "Take photo" never shows; the next lines
            // then fail. Each follow returns the activity that is now in front, and that activity
            // replaces front.
            for (int i = 0; i < 10 && !CameraTest.shows(front, "Take photo"); i++) {
                front = Launch.follow(front, 5);
            }
            // The scan element is taken from the folder's manager by its id, so the cast fails if
            // that id holds a different kind of element.
            ScanPublication scan = (ScanPublication) ((PSCProjectFolderActivity) front).folderState.manager.getElement("camera-marker");
            // This waits until the scanner and its orb field exist, which is when scanning can
            // start, so the 20 follow steps that come next really scan the mirrored frame.
            for (int i = 0; i < 100 && (scan.scanner == null || scan.scanner.orb == null); i++) {
                front = Launch.follow(front, 1);
            }
            front = Launch.follow(front, 20);
            assertFalse("a picture without the marker fires nothing", CameraTest.shows(front, "Marker recognized"));
            // Confirms that "nothing fired" came from a running scan that holds one marker, not
            // from a scan that never started.
            assertTrue("the scan runs", scan.started && scan.scanner.markers.size() == 1);
            // The camera's frame is swapped to the scene that holds the unmirrored marker, and the
            // next loop polls up to ten times for the recognition page.
            CameraDevice.show(Bitmap.createBitmap(scene, 360, 320, Bitmap.Config.ARGB_8888));
            for (int i = 0; i < 10 && !CameraTest.shows(front, "Marker recognized"); i++) {
                front = Launch.follow(front, 5);
            }
            assertTrue("the marker's action shows its page", CameraTest.shows(front, "Marker recognized"));
        } finally {
            backend.stop();
        }
    }
}
