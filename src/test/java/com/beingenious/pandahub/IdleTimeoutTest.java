package com.beingenious.pandahub;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class IdleTimeoutTest {

    /** The app publication's idle listener is created from its project file; a touch on the screen finds it and restarts the idle time. */
    @Test
    public void aTouchRestartsTheIdleTime() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            PSCProjectFolderActivity front = (PSCProjectFolderActivity) Launch.open("https://pandahub.example/l/content-app", 100);
            Object listener = front.folderState.manager.getElement("idleListener");
            assertNotNull("the idle listener is created", listener);
            assertNull(front.idleListener);
            long now = SystemClock.uptimeMillis();
            front.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
            assertSame("the touch finds the idle listener", listener, front.idleListener);
            assertTrue("and restarts its idle time", front.idleListener.timestamp >= now);
        } finally {
            backend.stop();
        }
    }
}
