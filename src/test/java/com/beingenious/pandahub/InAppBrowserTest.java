/*
 * Opens the web publication and finds its link by the label "Open the site". It taps the link with
 * a down and an up event, then follows the app until an activity is built. It checks that this
 * activity is the in-app browser with a web view that loaded the link's address, which proves the
 * element's openUrl action ran.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class InAppBrowserTest {

    /** A tap on the link of the web publication runs its openUrl action: the in-app browser opens and loads the address. */
    @Test
    public void aTapOnTheLinkOpensTheBrowser() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-web", 100);
            // The match is on the TextView holding the label, and the link is taken as its parent,
            // the container that receives the tap.
            View link = PublicationOpenTest.shown(front.getWindow().getDecorView(), new java.util.ArrayList<>()).stream()
                    .filter(v -> v instanceof TextView && "Open the site".contentEquals(((TextView) v).getText()))
                    .map(v -> (View) v.getParent()).findFirst().orElse(null);
            assertNotNull("the link shows", link);
            long now = SystemClock.uptimeMillis();
            // A down and an up at the same point 50 ms apart form a tap; neither event on its own
            // would run the action.
            link.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            link.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            // Follow builds the activity the tap asked for; the started intent alone would leave
            // nothing to inspect.
            Activity browser = Launch.follow(front, 30);
            assertTrue("the browser opens", browser instanceof PSCWebViewActivity);
            assertNotNull(((PSCWebViewActivity) browser).webView);
            assertEquals("https://pandahub.example/site", shadowOf(((PSCWebViewActivity) browser).webView).getLastLoadedUrl());
        } finally {
            backend.stop();
        }
    }
}
