package o6;

/**
 * The billing results the client reports: a OK, i subscriptions supported, j service not ready,
 * l feature not supported.
 */
public class u_2 {
    public static final e_2 a = new e_2(0, "");
    public static final e_2 i = new e_2(0, "");
    public static final e_2 j = new e_2(-1, "Billing service not ready.");
    public static final e_2 l = new e_2(-2, "Client does not support subscriptions.");
    /** Billing is not available on this device. */
    public static final e_2 unavailable = new e_2(3, "Billing service unavailable on device.");
}
