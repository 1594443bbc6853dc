/*
 * Shared e_2 constants. a and i have the same code and message but are separate objects, so
 * comparing them with == gives false.
 */
package o6;

/**
 * The billing results the client reports: a OK, i subscriptions supported, j service not ready,
 * l feature not supported, canceled the user left the flow.
 */
public class u_2 {
    public static final e_2 a = new e_2(0, "");
    public static final e_2 i = new e_2(0, "");
    public static final e_2 j = new e_2(-1, "Billing service not ready.");
    public static final e_2 l = new e_2(-2, "Client does not support subscriptions.");
    /** The user left the purchase flow without buying. */
    public static final e_2 canceled = new e_2(1, "User canceled.");
}
