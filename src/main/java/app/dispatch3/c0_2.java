/*
 * Null parts become "null" through string concatenation, so j("a", null, "c") gives "anullc".
 */
package app.dispatch3;

// String helper: joins three parts in order.
public class c0_2 {

    public static String j(String a, String b, String c) {
        return a + b + c;
    }
}
