// Stand-in for Play Billing's one-time purchase offer of a product, not the library: its price.
package billing;

/** The price of a one-time product, as the store formats it, and its currency. */
public class OneTimeOffer {
    public String price;
    public String currencyCode;
}
