// Stand-in for Play Billing's pricing phase of a subscription offer, not the library.
package billing;

/** One period of a subscription offer: its price, as the store formats it, and its currency. */
public class PricingPhase {
    public String price;
    public String currencyCode;
}
