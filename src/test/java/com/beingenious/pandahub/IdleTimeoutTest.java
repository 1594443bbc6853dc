/*
 * Opens the app publication and lets it run untouched. It checks that the manager created the
 * "idleListener" element, that the idle action already put "Still there?" on screen, and that the
 * "idle-animation" player has stopped. It then dispatches a touch through the activity and checks
 * that the activity now holds that same listener, has reset its timestamp to the touch time or
 * later, and has restarted the animation from near zero.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.AnimatedPlayerView;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class IdleTimeoutTest {

    /**
     * The app publication's idle listener is created from its project file; without touches its
     * animation ends and runs the idle action; a touch on the screen finds the listener and
     * restarts the animation.
     */
    @Test
    public void aTouchRestartsTheIdleTime() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            PSCProjectFolderActivity front = (PSCProjectFolderActivity) Launch.open("https://pandahub.example/l/content-app", 100);
            Object listener = front.folderState.manager.getElement("idleListener");
            assertNotNull("the idle listener is created", listener);
            // Before any touch the activity holds no listener; it exists only in the manager until
            // a touch looks it up.
            assertNull(front.idleListener);
            ArrayList<View> shown = PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>());
            assertTrue("the idle action ran", PublicationOpenTest.texts(shown).contains("Still there?"));
            AnimatedPlayerView animation = (AnimatedPlayerView) front.folderState.manager.getElement("idle-animation");
            assertFalse("its animation ran its one second and ended", animation.getIsPlaying());
            long now = SystemClock.uptimeMillis();
            // A single ACTION_DOWN at (100, 100), sent through the activity's dispatchTouchEvent
            // so that activity-level handling sees it before any view does.
            front.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
            assertSame("the touch finds the idle listener", listener, front.idleListener);
            assertTrue("and restarts its idle time", front.idleListener.timestamp >= now);
            // A play time under 100 ms means the animation restarted from the start instead of
            // resuming where it stopped.
            assertTrue("and its animation from the start", animation.getIsPlaying() && animation.animator.getCurrentPlayTime() < 100);
        } finally {
            backend.stop();
        }
    }
}
