/*
 * Immutable pair of a response code and a debug message, set once in the constructor.
 */
package o6;

/**
 * The result handed with purchases: a response code (a, 0 is OK) and a debug message (c).
 */
public class BillingResult {
    public final int a;
    public final String c;

    public BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.c = debugMessage;
    }
}
