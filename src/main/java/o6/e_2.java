/*
 * Immutable code and message pair; u_2 keeps shared instances of it.
 */
package o6;

/**
 * The result of a billing call: a response code (a, 0 is OK) and a debug message (c).
 */
public class e_2 {
    public final int a;
    public final String c;

    public e_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.c = debugMessage;
    }
}
