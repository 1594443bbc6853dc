package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import analytics.AnalyticsTracker;
import app.billing.BillingManager;
import app.tracking.TrackingManager;
import backend.Backend;
import billing.ProductDetails;
import o6.i_2;
import o6.u_2;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    static List<String> shownTexts(Activity front) {
        return PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>()));
    }

    /** The shop's chapter shows unpaid, a purchase flow leaves it unpaid; a purchase recorded by the test opens it and reaches the trackers. */
    @Test
    public void theChapterStaysLockedUntilAPurchaseIsRecorded() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-shop", 100);
            assertTrue(shownTexts(front).contains("Chapter 2 is locked"));

            ElementActionsTest.tap(PopupTest.element(front, "shop-buy"));
            Launch.follow(front, 20);
            assertTrue("the store answered unpaid", shownTexts(front).contains("Chapter 2 is locked"));
            assertFalse(shownTexts(front).contains("Chapter 2 is open"));

            final List<ProductDetails> tracked = new ArrayList<>();
            TrackingManager.getInstance().events.put("test", new AnalyticsTracker() {
                public void trackPurchase(ProductDetails pd) { tracked.add(pd); }
                public void trackEvent(String action, String category, String label, Map<String, Object> params) { }
                public void setCampaignSource(String source) { }
                public void clear() { }
                public void trackScreen(String screenName) { }
            });
            BillingManager billing = BillingManager.getInstance();
            billing.productDetails.put("chapter-2", new i_2("chapter-2", "inapp"));
            billing.pendingSku = "chapter-2";
            billing.onPurchasesUpdated(u_2.a, Arrays.asList(new Purchase(
                    "{\"productIds\": [\"chapter-2\"], \"purchaseState\": 1, \"purchaseToken\": \"token-1\"}")));
            Launch.follow(front, 20);
            assertTrue(shownTexts(front).contains("Chapter 2 is open"));
            assertFalse(shownTexts(front).contains("Chapter 2 is locked"));
            assertEquals("the purchase report reached the trackers", "chapter-2", tracked.get(0).productId);
        } finally {
            backend.stop();
        }
    }
}
