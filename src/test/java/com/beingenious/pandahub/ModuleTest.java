/*
 * Checks both results of a module button on the data publication: a failed download shows the
 * error text, and a successful one shows the chapter page. Texts are re-read from the view tree
 * after each tap, and Backend's hits record shows which files were served. The failing button is
 * tapped first, so the test can show it does not open the chapter.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

@RunWith(RobolectricTestRunner.class)
public class ModuleTest {

    /**
     * The data publication's module buttons: the module whose file the stand-in lacks fails and
     * runs its OBJECT_DOWNLOAD_ERROR actions (a text shows); the chapter module downloads its file
     * and runs its OBJECT_DOWNLOADED actions (the chapter's page shows).
     */
    @Test
    public void aModuleDownloadsAndShowsItsPage() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-data", 300);
            // Buttons are fetched from the folder manager by id and cast to View before tapping.
            PSCV8Manager manager = ((PSCProjectFolderActivity) front).folderState.manager;
            // Neither text may show before the taps, so each one that appears later comes from a
            // tap.
            assertTrue(!texts(front).contains("The extra is not available") && !texts(front).contains("Chapter one"));

            ElementActionsTest.tap((View) manager.getElement("extra-button"));
            // The 100 follow steps leave time for the download attempt and its error actions.
            Launch.follow(front, 100);
            assertTrue(texts(front).contains("The extra is not available"));
            // The failed module must not open the chapter page.
            assertTrue(!texts(front).contains("Chapter one"));

            ElementActionsTest.tap((View) manager.getElement("chapter-button"));
            Launch.follow(front, 100);
            assertTrue(texts(front).contains("Chapter one"));
            // hits is keyed by canonical file path, so the expected key is made canonical the same
            // way; a relative path would not match.
            assertTrue(backend.hits.containsKey(new java.io.File("stubs/backend/data/pictures/cover.png").getCanonicalPath()));
        } finally {
            backend.stop();
        }
    }

    /**
     * Collects every text shown in the front activity's window, read fresh on each call.
     */
    static ArrayList<String> texts(Activity front) {
        return PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>()));
    }
}
