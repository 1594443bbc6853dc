// Stand-in for Play Billing's ProductDetails of a product, not the library.
package billing;

import java.util.ArrayList;
import java.util.List;

/** A product of the store: its id, its type ("inapp" or "subs") and the offer to buy. */
public class ProductDetails {

    public String productId;
    public String productType;
    public OfferDetails offer;
    /** The offers of a subscription ("subs") product. */
    public List<SubscriptionOffer> subscriptionOffers = new ArrayList<>();
    /** The offer of a one-time ("inapp") product, null when it has none. */
    public OneTimeOffer oneTimeOffer;

    /** An offer of a product; the token names it in a purchase. */
    public static class OfferDetails {
        public String offerToken;
    }

    /** The offer to buy, null when the product has none. */
    public OfferDetails offerDetails() {
        return this.offer;
    }

    public OneTimeOffer getOneTimeOffer() {
        return this.oneTimeOffer;
    }
}
