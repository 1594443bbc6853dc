/*
 * Drives the shop publication through two purchase flows under Robolectric, with the Play services
 * availability check shadowed to report success, and checks the shown texts, toasts and dialogs
 * after each flow. The test starts the local backend, opens the shop link, taps the buy element
 * twice and advances the activity with Launch.follow between steps. The backend is stopped in a
 * finally block, so a failed assertion does not leave it running. A tracker is registered only
 * between the two flows, so it can capture the purchase report of the second flow alone.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import analytics.AnalyticsTracker;
import app.billing.BillingManager;
import app.tracking.TrackingManager;
import backend.Backend;
import billing.ProductDetails;
import o6.b_2;
import o6.i_2;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTokenTest.PlayServices.class)
public class PurchaseTest {

    /**
     * Gathers the texts of every view shown under the activity's decor view, using
     * PublicationOpenTest's helpers, so that an assertion can find a text anywhere on screen.
     */
    static List<String> shownTexts(Activity front) {
        return PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>()));
    }

    /**
     * On a device with Play services (a store), the shop opens with its chapter locked and no error; a purchase flow that the store answers
     * unpaid (cancelled) runs the element's OBJECT_NOT_PURCHASED actions (the chapter locked again, the pending
     * text gone) and tells the user so in a toast, with no dialog; a flow that the store answers with a purchase opens the chapter and reports the
     * purchase to the trackers.
     */
    @Test
    public void theChapterOpensOnlyWithAPurchaseFromTheStore() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-shop", 100);
            assertNull("no error dialog", ShadowDialog.getLatestDialog());
            assertTrue(shownTexts(front).contains("Chapter 2 is locked"));
            assertEquals("the store knows the product", "inapp", ((i_2) BillingManager.getInstance().productDetails.get("chapter-2")).d);

            ElementActionsTest.tap(PopupTest.element(front, "shop-buy"));
            // Lets the store's answer and the actions it triggers run before the screen is
            // checked. Without this, the locked text would still be there from before the tap and
            // the toast would not have been posted yet.
            Launch.follow(front, 20);
            assertTrue("the store answered unpaid", shownTexts(front).contains("Chapter 2 is locked"));
            assertEquals("User pressed back or canceled a dialog", ShadowToast.getTextOfLatestToast());
            assertNull("no dialog for a cancelled flow", ShadowDialog.getLatestDialog());
            assertFalse(shownTexts(front).contains("Purchasing chapter 2"));
            assertFalse(shownTexts(front).contains("Chapter 2 is open"));

            // The tracker is registered under the key "test" in the tracking manager's event map.
            // trackPurchase keeps each reported product, and the other callbacks do nothing.
            // Because it is added after the cancelled flow, nothing from that flow can appear in
            // tracked.
            final List<ProductDetails> tracked = new ArrayList<>();
            TrackingManager.getInstance().events.put("test", new AnalyticsTracker() {
                public void trackPurchase(ProductDetails pd) { tracked.add(pd); }
                public void trackEvent(String action, String category, String label, Map<String, Object> params) { }
                public void setCampaignSource(String source) { }
                public void clear() { }
                public void trackScreen(String screenName) { }
            });
            // A purchase of chapter-2 with purchaseState 1 and its own token, set before the
            // second tap. Its product id matches the one the shop sells, which the last assertion
            // reads back.
            b_2.nextPurchase = new Purchase("{\"productIds\": [\"chapter-2\"], \"purchaseState\": 1, \"purchaseToken\": \"token-1\"}");
            ElementActionsTest.tap(PopupTest.element(front, "shop-buy"));
            Launch.follow(front, 20);
            assertTrue(shownTexts(front).contains("Chapter 2 is open"));
            assertFalse(shownTexts(front).contains("Chapter 2 is locked"));
            // get(0) throws if nothing was tracked, so this line also fails when the report never
            // arrived.
            assertEquals("the purchase report reached the trackers", "chapter-2", tracked.get(0).productId);
        } finally {
            backend.stop();
        }
    }
}
