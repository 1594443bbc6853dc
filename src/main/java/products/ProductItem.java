/*
 * Copies the id and type out of ProductParams at construction, so later changes to those params
 * are not seen.
 */
package products;

import purchase.ProductParams;

/** One product of a billing query: its id and type ("inapp", "subs"). */
public class ProductItem {
    public final String productId;
    public final String productType;

    public ProductItem(ProductParams params) {
        this.productId = params.productId;
        this.productType = params.productType;
    }
}
