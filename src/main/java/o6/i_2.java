package o6;

/**
 * Details of a billing product: its id and its type (d: "inapp" or "subs").
 */
public class i_2 {
    public final String productId;
    public final String d;

    public i_2(String productId, String productType) {
        this.productId = productId;
        this.d = productType;
    }
}
