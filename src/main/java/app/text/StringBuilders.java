/*
 * Concatenates text onto a builder the caller owns; the builder keeps the appended parts
 * afterwards.
 */
package app.text;

// String building helpers.
public class StringBuilders {
    // Appends the four parts to the builder and returns its text.
    public static String appendAndBuild(StringBuilder sb, String a, String b, String c, String d) {
        // A null part is appended as the text "null".
        return sb.append(a).append(b).append(c).append(d).toString();
    }
}
