/*
 * Sets the inherited productId and productType fields of billing.ProductDetails and copies the
 * type into d as well. The offer list h starts empty, and offers are added to it after
 * construction.
 */
package o6;

import java.util.ArrayList;
import java.util.List;

/**
 * Details of a billing product (the ProductDetails that the trackers read): its id, its type (d: "inapp" or "subs") and, for a
 * subscription, its offers (h).
 */
public class i_2 extends billing.ProductDetails {
    public final String d;
    /** The subscription offers, each with its offer token. */
    public final List<h> h = new ArrayList<>();

    public i_2(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        this.d = productType;
    }
}
