// Stand-in for Play Billing's Purchase, not the library: a purchase read from its JSON record.
package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    /** Purchase states as b() returns them. */
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    /** The purchase record. */
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    /** The product ids the purchase covers. */
    public ArrayList a() {
        ArrayList products = new ArrayList();
        JSONArray array = c.optJSONArray("productIds");
        // A record with only a single "productId" gives an empty list here; Play Billing's
        // getProducts falls back to that key.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                products.add(array.optString(i));
            }
        }
        return products;
    }

    /** The purchase state, one of PurchaseState. */
    public int b() {
        return c.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    /** The purchase token. */
    public String c() {
        return c.optString("purchaseToken");
    }
}
