/*
 * A mutable holder with two constructors. One sets only kind and leaves the product fields null.
 * The other copies the builder's two values and leaves kind at 0 and the id and type null.
 */
package purchase;

/**
 * Parameters of a product in a billing request: either the product id and type of a query
 * (kind 1), or the details and offer token of a purchase (the builder's values).
 */
public class ProductParams {

    public int kind;
    public String productId;
    public String productType;
    public Object productDetails;
    public Object offerToken;

    public ProductParams(int kind) {
        this.kind = kind;
    }

    /** Purchase parameters from a builder holding the details (first) and the offer token (second). */
    public ProductParams(intents.IntentBundlePair builder) {
        this.productDetails = builder.first;
        this.offerToken = builder.second;
    }
}
