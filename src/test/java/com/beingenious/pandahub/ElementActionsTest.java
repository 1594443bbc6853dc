/*
 * Opens the single publication and moves to its second page through the cover's next element. It
 * then taps one element that copies a text and another that shares one, checking the clipboard and
 * the share chooser's inner intent. tap sends a touch down and up at one point, and other tests
 * reuse it for element taps.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

@RunWith(RobolectricTestRunner.class)
public class ElementActionsTest {

    /** On the second page, a tap on one button copies its text and a tap on the other shares it. */
    @Test
    public void aTapCopiesAndAnotherShares() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/single", 100);
            PSCV8Manager manager = ((PSCProjectFolderActivity) front).folderState.manager;
            // The copy and share elements are tapped only after this page change and the follow,
            // so their page is the one showing.
            tap((View) manager.getElement("cover-next"));
            Launch.follow(front, 30);

            tap((View) manager.getElement("next-copy"));
            Launch.follow(front, 10);
            ClipboardManager clipboard = (ClipboardManager) front.getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text is read from the first item of the primary clip.
            assertEquals("Annual report 2026", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

            tap((View) manager.getElement("next-share"));
            Intent chooser = null;
            // The chooser may start only after work on other threads. The loop therefore
            // alternates 100 ms of looper time with a 20 ms real sleep, for up to 20 rounds, and
            // stops at the first started activity.
            for (int i = 0; i < 20 && chooser == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("a share chooser opens", chooser);
            // The chooser wraps the actual share intent in EXTRA_INTENT, so the text is read from
            // that inner intent. It is expected to differ from the copied text.
            Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("The annual report 2026", shared.getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            backend.stop();
        }
    }

    /**
     * The down is at (10, 10) in the view's coordinates and the up comes 50 ms later at the same
     * point with no move in between, so it reads as a tap and not a drag.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
