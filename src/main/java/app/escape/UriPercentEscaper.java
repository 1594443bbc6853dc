/*
 * The constructor builds a lookup table from the given safe characters plus the ASCII letters and
 * digits. The table is just long enough for the highest character code among them, so any
 * character past its end counts as unsafe.
 */
package app.escape;

/** Percent-escaping of text for URIs: the characters that stay as they are, and the hex digits. */
public class UriPercentEscaper {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public static final char[] PLUS_SIGN = {'+'};

    /** safeChars[c] is true for the characters written unescaped. */
    public final boolean[] safeChars;
    /** Whether a space becomes '+' instead of "%20". */
    public final boolean plusForSpace;

    public UriPercentEscaper(String safe, boolean plusForSpace) {
        // With "-_.!~*'()" the highest code is '~' (126), so safeChars gets 127 entries.
        String all = safe + "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        int max = 0;
        for (int i = 0; i < all.length(); i++) {
            max = Math.max(max, all.charAt(i));
        }
        this.safeChars = new boolean[max + 1];
        for (int i = 0; i < all.length(); i++) {
            this.safeChars[all.charAt(i)] = true;
        }
        this.plusForSpace = plusForSpace;
    }
}
