package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.ShapeView;
import backend.Backend;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

@RunWith(RobolectricTestRunner.class)
public class AnimationElementTest {

    /**
     * A tap on the animation publication's box runs its animate action: past its half second the
     * box stands at its new place, faded. A tap on the corner box rounds its four corners to the
     * radius that its action gives.
     */
    @Test
    public void aTapAnimatesTheElement() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-animation", 100);
            PSCV8Manager manager = ((PSCProjectFolderActivity) front).folderState.manager;
            ShapeView box = (ShapeView) manager.getElement("animation-box");
            assertEquals(20f, box.getX() - box.shadowBounds.left, 0.01f);
            assertEquals(1f, box.getAlpha(), 0.01f);

            ElementActionsTest.tap(box);
            Launch.follow(front, 10);

            assertEquals(200f, box.getX() - box.shadowBounds.left, 0.01f);
            assertEquals(400f, box.getY() - box.shadowBounds.top, 0.01f);
            assertEquals(0.4f, box.getAlpha(), 0.01f);

            ShapeView corner = (ShapeView) manager.getElement("animation-corner");
            ElementActionsTest.tap(corner);
            Launch.follow(front, 10);

            assertEquals(Arrays.asList(30f, 30f, 30f, 30f), corner.radius);
        } finally {
            backend.stop();
        }
    }
}
