package app.query;

/** A product query waiting for its details: the billing manager, product type, sku and callbacks. */
public class PendingQuery {

    public Object manager;
    public String productType;
    public String sku;
    public Object callbacks;
}
