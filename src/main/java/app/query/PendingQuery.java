/*
 * Fields are filled by whoever creates the query. K ignores both of its arguments and asks the
 * manager again using productType and sku. callbacks is not read in this class.
 */
package app.query;

import app.billing.BillingManager;
import o6.e_2;
import o6.j_2;
import o6.l_2;
import products.BillingParams;

/** A product query waiting for its details: the billing manager, product type, sku and callbacks. */
public class PendingQuery extends BillingParams implements j_2 {

    public Object manager;
    public String productType;
    public String sku;
    /**
     * Cast to BillingManager when K runs, so any other object here throws ClassCastException.
     */
    public Object callbacks;

    // The details query answered: the details are looked up again, now without fetching (the
    // callbacks then get the details, or 6 when there are still none).
    @Override
    public void K(e_2 result, l_2 purchases) {
        ((BillingManager) manager).loadProductDetails(productType, sku, false);
    }
}
