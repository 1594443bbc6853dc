/*
 * Checks that the camera preview shows the current picture, and that the shoot action stores a
 * JPEG among the local assets and runs the photo's action. The test builds a flat 64 by 48
 * picture, hands it to the camera and opens the camera publication. It checks a preview pixel,
 * taps shoot, waits for the result page, then reads the stored asset. The permission and the
 * picture must be set before launch, because the camera element reads them as it opens.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.notify.FileUtils;
import app.ui.CameraView;
import backend.Backend;
import cameralifecycle.CameraDevice;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoCaptureTest {

    /**
     * The camera's preview shows what the stand-in camera sees; the photo action takes a picture
     * through the bound capture: it is stored as a JPEG among the local assets and the photo
     * element's capturedPhoto action runs.
     */
    @Test
    public void aPhotoIsStoredAndItsActionRuns() throws Exception {
        // Camera permission is granted up front, so the camera element opens without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // Every pixel gets the same value, so any pixel read from the preview must equal it.
        int[] grey = new int[64 * 48];
        Arrays.fill(grey, 0xff808080);
        Bitmap picture = Bitmap.createBitmap(grey, 64, 48, Bitmap.Config.ARGB_8888);
        // CameraDevice.show sets the frame the camera returns for both its preview and its
        // capture.
        CameraDevice.show(picture);
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-camera", 100);
            // Waits up to ten follows until the camera page's "Take photo" text shows; front
            // becomes whichever activity follow returns.
            for (int i = 0; i < 10 && !CameraTest.shows(front, "Take photo"); i++) {
                front = Launch.follow(front, 5);
            }
            CameraView camera = (CameraView) PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())
                    .stream().filter(v -> v instanceof CameraView).findFirst().orElse(null);
            assertNotNull("the camera shows", camera);
            // The preview is looked up inside the camera's own inner view, not across the whole
            // window, so the first ImageView found belongs to the camera.
            ImageView preview = (ImageView) PublicationOpenTest.shown(camera.getInternalCameraView(), new ArrayList<>())
                    .stream().filter(v -> v instanceof ImageView).findFirst().orElse(null);
            assertNotNull("its preview shows the camera's picture", preview);
            // Pixel (32, 24) is the center of the 64 by 48 picture; it matches only if the preview
            // shows this picture at its own size.
            assertEquals(0xff808080, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(32, 24));

            // The shoot button is fetched from the folder manager by id and tapped as a view.
            ElementActionsTest.tap((View) ((PSCProjectFolderActivity) front).folderState.manager.getElement("camera-shoot"));
            for (int i = 0; i < 10 && !CameraTest.shows(front, "Photo taken"); i++) {
                front = Launch.follow(front, 5);
            }
            assertTrue("the photo's action shows its page", CameraTest.shows(front, "Photo taken"));
            // Exactly one asset must be stored, so the test relies on no earlier asset being
            // present.
            Map assets = FileUtils.loadLocalAssets();
            assertEquals("one photo among the local assets", 1, assets.size());
            Map photo = (Map) assets.values().iterator().next();
            // The asset's url is joined directly onto the root path, so the url is relative to
            // that root.
            File file = new File(FileUtils.getRootPath() + photo.get("url"));
            assertTrue("stored as a JPEG", file.getName().endsWith(".jpg") && file.length() > 0);
        } finally {
            backend.stop();
        }
    }

}
