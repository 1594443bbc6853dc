/*
 * Drives the web view's script bridge directly. It fetches the "web-site" element from the open
 * folder's manager and takes the object registered on its web view under "WebViewBridge". It sends
 * a JSON message as the page would, then follows the app until the in-app browser is in front and
 * checks the address it loaded.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.ScriptWebView;
import app.webview.JsSendBridge;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HtmlMessageTest {

    /** The packed site's page sends its marker through the web view's bridge: the element's MARKER action opens the browser. */
    @Test
    public void aMessageOfThePageRunsTheElementsAction() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            PSCProjectFolderActivity front = (PSCProjectFolderActivity) Launch.open("https://pandahub.example/l/content-web", 100);
            ScriptWebView element = (ScriptWebView) front.folderState.manager.getElement("web-site");
            // Robolectric's web view shadow keeps the objects passed to addJavascriptInterface,
            // and this lookup finds one only if the name matches exactly.
            JsSendBridge bridge = (JsSendBridge) shadowOf(element.webView).getJavascriptInterface("WebViewBridge");
            // A "triggerMarker" event with args "done"; the browser address checked below ends in
            // that same "/done".
            bridge.send("{\"event\": \"triggerMarker\", \"args\": \"done\"}");
            // 30 ticks give the action about 3 s of simulated time to start the browser activity.
            Activity browser = Launch.follow(front, 30);
            assertTrue("the browser opens", browser instanceof PSCWebViewActivity);
            assertEquals("https://pandahub.example/done", shadowOf(((PSCWebViewActivity) browser).webView).getLastLoadedUrl());
        } finally {
            backend.stop();
        }
    }
}
