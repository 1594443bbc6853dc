/*
 * Opens the sensors publication, taps its first shown shape to open the AR screen, and checks that
 * the model is anchored and moves to where a tap hits the plane. It then deletes the downloaded
 * model file and taps again, expecting the error dialog in place of the AR screen. Both paths run
 * against the same local backend, which is stopped in finally.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dratazo.sdk.core.ui.activity.PSCArViewActivity;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.notify.PscHelper;
import app.ui.ShapeView;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ArViewTest {

    /**
     * The AR button of the sensors publication opens its 3D model in the AR screen: the model
     * stands on the plane that the device reports, and a tap on the plane places it where the tap's
     * ray meets the plane.
     * Without its model file, the button shows the AR error dialog instead.
     */
    @Test
    public void theModelOpensInArAndATapPlacesIt() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity project = Launch.open("https://pandahub.example/l/content-sensors", 100);
            assertTrue("the publication plays", project instanceof PSCProjectFolderActivity);
            // The first shown ShapeView is taken as the AR button; orElse(null) lets the next
            // assertion fail with a message instead of an exception.
            View button = PublicationOpenTest.shown(project.getWindow().getDecorView(), new ArrayList<>()).stream()
                    .filter(v -> v instanceof ShapeView).findFirst().orElse(null);
            assertNotNull("the AR button shows", button);

            ElementActionsTest.tap(button);
            // follow returns whichever activity is in front after its rounds, so the type check
            // shows whether the tap opened the AR screen.
            Activity front = Launch.follow(project, 20);
            assertTrue("the AR screen opens", front instanceof PSCArViewActivity);
            PSCArViewActivity ar = (PSCArViewActivity) front;
            assertNotNull("the model stands on the reported plane", ar.getAnchorNode());

            // The tap (at 10, 10 of the scene) places the model where its ray meets the plane.
            ElementActionsTest.tap(ar.getSceneView());
            Launch.follow(ar, 5);
            // The expected point comes from the scene's own current frame, hit-tested at the same
            // 10, 10, so the check compares two results of one hit test.
            float[] hit = ar.getSceneView().getCurrentFrame().hitTest(10, 10).get(0).getHitPose().translation;
            // A delta of 0 requires the anchor's translation to match the hit pose exactly.
            assertArrayEquals("a tap on the plane places the model there", hit, ar.getAnchorNode().anchor.getPose().translation, 0f);
            assertTrue("the model stands on it", ar.getAnchorNode().getChildNodes().contains(ar.getModelNode()));

            // The AR screen is closed before the file is deleted, so the second tap starts from
            // the project screen.
            ar.finish();
            Launch.follow(ar, 5);
            // The cached path is built from the data host resource and the model's path, the same
            // key the publication's download used.
            String model = PscHelper.getCachedFilePath(project.getString(com.beingenious.pandahub.R.string.psc_data_host) + "/pictures/model.glb");
            // delete() returns true only when the file existed, so this both proves that the model
            // was downloaded and removes it for the next tap.
            assertTrue("the model file was downloaded", new File(model).delete());
            ElementActionsTest.tap(button);
            front = Launch.follow(project, 10);
            // Without the model, no new activity comes to the front.
            assertEquals("no AR screen without the model", project, front);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue("the AR error dialog shows", dialog != null && dialog.isShowing());
            assertEquals("This device does not support augmented reality.", String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText()));
        } finally {
            backend.stop();
        }
    }
}
