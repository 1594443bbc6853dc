/*
 * Sends a single purchase event to AppsFlyer for a product, and every other tracking call is left
 * empty. The price and currency come from the first pricing phase of the first offer for a
 * subscription, or from the one-time offer for anything else. The application field must be set
 * before trackPurchase is called, because it is handed to AppsFlyerLib.
 */
package analytics;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import billing.OneTimeOffer;
import billing.PricingPhase;
import billing.ProductDetails;
import billing.SubscriptionOffer;

public final class AppsFlyerTracker implements AnalyticsTracker {
    public Application application;

    @Override
    public void trackEvent(final String action, String category, String label, Map<String, Object> params) {
    }

    @Override
    public void setCampaignSource(String source) {
    }

    @Override
    public void trackScreen(String screenName) {
    }

    @Override
    public void clear() {
    }

    @Override
    public void trackPurchase(final ProductDetails pd) {
        if (pd != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            // Only the product type "subs" takes the subscription path; any other type, including
            // null, is read as a one-time product.
            final boolean isSubs = "subs".equals(pd.productType);
            String price = "";
            String currency = "";
            if (isSubs) {
                List<SubscriptionOffer> offers = pd.subscriptionOffers;
                if (!offers.isEmpty()) {
                    // Only the first offer's first phase is used, so later phases of that offer
                    // are not reported.
                    List<PricingPhase> pricePhases = offers.get(0).pricingPhases.phaseList;
                    if (!pricePhases.isEmpty()) {
                        PricingPhase pricePhase = pricePhases.get(0);
                        price = pricePhase.price;
                        currency = pricePhase.currencyCode;
                    }
                }
            } else {
                OneTimeOffer oneTime = pd.getOneTimeOffer();
                if (oneTime != null) {
                    price = oneTime.price;
                    currency = oneTime.currencyCode;
                }
            }
            // If no offer or phase is found, revenue and currency are sent as empty strings, not
            // left out.
            params.put("af_revenue", price);
            params.put("af_content_id", pd.productId);
            params.put("af_currency", currency);
            AppsFlyerLib.getInstance().logEvent(application, "af_purchase", params);
        }
    }
}
