/*
 * Starts LauncherActivity from a launcher-icon intent with no backend. It checks that the
 * application object is the one the viewer registered and that the loading progress bar is in the
 * layout. It then advances the main looper until the viewer behind PSCViewer reports that its init
 * callback ran.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.launch.LauncherActivity;
import com.dratazo.viewer.application.Application;

import dratazo.viewer.ViewerImpl;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Needs no backend, since it checks only the app's start-up and the viewer's initialisation,
     * not any routing.
     */
    @Test
    public void launcherStartsAndInitializesTheViewer() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();

        // The application set the viewer up and the launcher shows the loading screen.
        assertEquals(Application.instance, RuntimeEnvironment.getApplication());
        assertNotNull(activity.findViewById(R.id.loading_progress_bar));

        // The cast requires the viewer that PSCViewer hands out to be a ViewerImpl; any other
        // viewer class fails the test here.
        ViewerImpl viewer = (ViewerImpl) PSCViewer.getInstance();
        // Up to 100 polls of 50 ms, about 5 s simulated, with 20 ms of real sleep each, so work on
        // other threads can finish.
        for (int i = 0; i < 100 && !viewer.initialized; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("the viewer's init callback ran", viewer.initialized);
    }
}
