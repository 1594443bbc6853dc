/*
 * Immutable holder of one offer token, set in the constructor.
 */
package o6;

/**
 * One offer of a subscription product: its offer token (a).
 */
public class h {
    public final String a;

    public h(String offerToken) {
        this.a = offerToken;
    }
}
