/*
 * Converts objects to and from JSON with one shared Jackson mapper, and builds JavaScript source
 * that rebuilds a value inside a script. The value becomes JSON, that text is percent-encoded as
 * UTF-8 bytes, and the result is placed in a JSON.parse(decodeURIComponent("...")) call. Both
 * conversion helpers return null instead of throwing, but the encoder throws on malformed
 * surrogate pairs.
 */
package app.notify;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.dratazo.sdk.external.PSCException;

import java.util.Objects;

import app.dispatch3.StringUtils;
import app.escape.UriEscapers;
import app.escape.UriPercentEscaper;
import app.platform.Buffers;

public abstract class JsonUtils {
    public static final ObjectMapper mapper;

    static {
        mapper = new ObjectMapper();
        // Unknown JSON properties are skipped instead of failing the read, and objects with no
        // serializable properties are written as {} instead of throwing.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
    }

    public static <T> T fromJson(String json, Class<T> c) {
        // Null input and any parse or mapping failure both give null, so a caller cannot tell bad
        // JSON from none.
        if (json == null) return null;
        try {
            return mapper.readValue(json, c);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static String toJson(Object obj) {
        return toJson(obj, null);
    }

    /**
     * Returns null for a null object. On a write failure it records the exception and the
     * GeneratingJSON type on error when one is given, and returns null either way.
     */
    public static String toJson(Object obj, PSCException error) {
        if (obj == null) return null;
        try {
            return mapper.writeValueAsString(obj);
        } catch (Exception e) {
            if (error != null) {
                error.setException(e);
                error.setType(PSCException.PSCExceptionType.GeneratingJSON);
            }
            return null;
        }
    }

    public static String toJsParseString(Object obj, Boolean isString) {
        String json;
        // A String is used as-is only when isString is true; otherwise it is serialized and gains
        // JSON quotes. A value that cannot be serialized becomes the literal null.
        if (isString && (obj instanceof String)) {
            json = (String) obj;
        } else {
            json = JsonUtils.toJson(obj, null);
        }

        if (json == null) {
            json = "null";
        }

        // The encoded text sits inside a JavaScript string literal; decodeURIComponent restores
        // the JSON and JSON.parse turns it back into a value.
        StringBuilder builder = new StringBuilder("JSON.parse(decodeURIComponent(\"");
        UriPercentEscaper escaper = UriEscapers.URI_COMPONENT;
        boolean[] safeChars = escaper.safeChars;
        int length = json.length();
        int index = 0;
        // Skip safe characters; percent-encode the rest once an unsafe one is found
        while (index < length) {
            char c = json.charAt(index);
            // Characters past the safe table's length count as unsafe. If every character is safe,
            // the loop ends and json is used unchanged.
            if (c < safeChars.length && safeChars[c]) {
                index++;
                continue;
            }
            // The rest of the input is escaped in one pass. Because unescapedStart begins at 0,
            // the safe prefix skipped above is copied in with the first escape.
            int end = json.length();
            // Starts from a shared buffer and is replaced by a larger array whenever an escape
            // would not fit.
            char[] dest = (char[]) Buffers.CHAR_BUFFER.get();
            Objects.requireNonNull(dest);
            int unescapedStart = 0;
            int destIndex = 0;
            while (index < end) {
                if (index >= end) {
                    throw new IndexOutOfBoundsException("Index exceeds specified range");
                }
                int next = index + 1;
                int codePoint = json.charAt(index);
                // A surrogate must be a high one followed by a low one. A lone low surrogate
                // throws here, and a high surrogate at the very end is marked by negating its
                // value and rejected just below.
                if (codePoint >= 55296 && codePoint <= 57343) {
                    if (codePoint > 56319) {
                        throw new IllegalArgumentException("Unexpected low surrogate character '" + (char) codePoint
                                + "' with value " + codePoint + " at index " + index + " in '" + json + "'");
                    }
                    if (next == end) {
                        codePoint = -codePoint;
                    } else {
                        char low = json.charAt(next);
                        if (!Character.isLowSurrogate(low)) {
                            throw new IllegalArgumentException("Expected low surrogate but got char '" + low
                                    + "' with value " + (int) low + " at index " + next + " in '" + json + "'");
                        }
                        // The pair becomes one supplementary code point, escaped as four bytes,
                        // and the index advances by two.
                        codePoint = Character.toCodePoint((char) codePoint, low);
                    }
                }
                if (codePoint < 0) {
                    throw new IllegalArgumentException("Trailing high surrogate at end of input");
                }
                char[] hex = UriPercentEscaper.HEX_DIGITS;
                char[] escaped;
                // Safe code points get no escape and stay in the run that is copied verbatim. A
                // space becomes the escaper's plus sign only when it is configured that way.
                if (codePoint < safeChars.length && safeChars[codePoint]) {
                    escaped = null;
                } else if (codePoint == 32 && escaper.plusForSpace) {
                    escaped = UriPercentEscaper.PLUS_SIGN;
                } else if (codePoint <= 127) {
                    escaped = new char[3];
                    escaped[0] = '%';
                    escaped[2] = hex[codePoint & 0xf];
                    escaped[1] = hex[codePoint >>> 4];
                } else if (codePoint <= 2047) {
                    escaped = new char[6];
                    escaped[0] = '%';
                    escaped[3] = '%';
                    escaped[5] = hex[codePoint & 0xf];
                    escaped[4] = hex[codePoint >>> 4 & 3 | 8];
                    escaped[2] = hex[codePoint >>> 6 & 0xf];
                    escaped[1] = hex[0xc | codePoint >>> 10];
                } else if (codePoint <= 65535) {
                    escaped = new char[9];
                    escaped[0] = '%';
                    escaped[1] = 'E';
                    escaped[3] = '%';
                    escaped[6] = '%';
                    escaped[8] = hex[codePoint & 0xf];
                    escaped[7] = hex[codePoint >>> 4 & 3 | 8];
                    escaped[5] = hex[codePoint >>> 6 & 0xf];
                    escaped[4] = hex[codePoint >>> 10 & 3 | 8];
                    escaped[2] = hex[codePoint >>> 12];
                } else {
                    if (codePoint > 1114111) {
                        throw new IllegalArgumentException(StringUtils.concat(codePoint, "Invalid unicode character value "));
                    }
                    escaped = new char[12];
                    escaped[0] = '%';
                    escaped[1] = 'F';
                    escaped[3] = '%';
                    escaped[6] = '%';
                    escaped[9] = '%';
                    escaped[11] = hex[codePoint & 0xf];
                    escaped[10] = hex[codePoint >>> 4 & 3 | 8];
                    escaped[8] = hex[codePoint >>> 6 & 0xf];
                    escaped[7] = hex[codePoint >>> 10 & 3 | 8];
                    escaped[5] = hex[codePoint >>> 12 & 0xf];
                    escaped[4] = hex[codePoint >>> 16 & 3 | 8];
                    escaped[2] = hex[codePoint >>> 18 & 7];
                }
                int nextIndex = (Character.isSupplementaryCodePoint(codePoint) ? 2 : 1) + index;
                if (escaped != null) {
                    int charsSkipped = index - unescapedStart;
                    int copiedEnd = destIndex + charsSkipped;
                    int sizeNeeded = escaped.length + copiedEnd;
                    // Grows to the needed size plus the unread input plus 32 chars of slack, so
                    // later escapes rarely force another copy. A negative size means int overflow.
                    if (dest.length < sizeNeeded) {
                        int newSize = end - index + sizeNeeded + 32;
                        if (newSize < 0) {
                            throw new AssertionError("Cannot increase internal buffer any further");
                        }
                        char[] grown = new char[newSize];
                        if (destIndex > 0) {
                            System.arraycopy(dest, 0, grown, 0, destIndex);
                        }
                        dest = grown;
                    }
                    if (charsSkipped > 0) {
                        json.getChars(unescapedStart, index, dest, destIndex);
                        destIndex = copiedEnd;
                    }
                    if (escaped.length > 0) {
                        System.arraycopy(escaped, 0, dest, destIndex, escaped.length);
                        destIndex += escaped.length;
                    }
                    unescapedStart = nextIndex;
                }
                // Skips safe chars, so the next pass starts at the next one that needs escaping,
                // or the loop ends at the end of input.
                for (index = nextIndex; index < end; index++) {
                    char ch = json.charAt(index);
                    if (ch >= safeChars.length || !safeChars[ch]) {
                        break;
                    }
                }
            }
            // Copies the safe tail after the last escape, growing the buffer to the exact total
            // when needed.
            int remaining = end - unescapedStart;
            if (remaining > 0) {
                int total = remaining + destIndex;
                if (dest.length < total) {
                    if (total < 0) {
                        throw new AssertionError("Cannot increase internal buffer any further");
                    }
                    char[] grown = new char[total];
                    if (destIndex > 0) {
                        System.arraycopy(dest, 0, grown, 0, destIndex);
                    }
                    dest = grown;
                }
                json.getChars(unescapedStart, end, dest, destIndex);
                destIndex = total;
            }
            // Only the filled part of the buffer becomes the result. The break leaves the outer
            // scan because the whole remainder is already handled.
            json = new String(dest, 0, destIndex);
            break;
        }
        // The closing quote and parentheses are passed along with the builder, which holds the
        // opening text.
        return android.support.v4.media.session.a_2.y(builder, json, "\"))");
    }

}
