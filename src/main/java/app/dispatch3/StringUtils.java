/*
 * Static helpers that join values into strings. The overloads that take a StringBuilder append
 * into it and return all of its content, including text it already held.
 */
package app.dispatch3;

// String building helpers: join parts in order into one string.
public class StringUtils {

    // Joins the parts in order; a StringBuilder first part keeps what it already holds.
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // append(Object) writes a null part as the text null, so concat("a", 1, null) gives
            // "a1null".
            sb.append(part);
        }
        return sb.toString();
    }

    // The prefix followed by the number.
    public static String concat(int value, String prefix) {
        // The number comes first among the arguments but last in the result, so concat(5, "n=")
        // returns "n=5".
        return prefix + value;
    }

    // The prefix followed by the number.
    public static String concat(long value, String prefix) {
        return prefix + value;
    }

    // The prefix, the number, then the suffix.
    public static String concatNumber(int value, String prefix, String suffix) {
        // For example, concatNumber(3, "[", "]") returns "[3]".
        return prefix + value + suffix;
    }

    // Appends the four parts to the builder and returns its text.
    public static String build(StringBuilder sb, String a, String b, String c, String d) {
        // This changes the caller's builder: the parts stay appended after return, so a second
        // call on the same builder repeats the earlier text.
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    // Appends the four parts to the builder and returns its text.
    public static String joinParts(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    // Appends the three parts to the builder and returns its text.
    public static String o(StringBuilder sb, String a, String b, String c) {
        // Like build, it leaves the appended parts in the caller's builder.
        return sb.append(a).append(b).append(c).toString();
    }
}
