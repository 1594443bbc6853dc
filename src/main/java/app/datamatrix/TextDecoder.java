/*
 * Holds the lookup tables and arithmetic that turn Data Matrix codewords into characters. a
 * unpacks a C40 or Text codeword pair into three values, which index the basic or shift tables. b
 * reverses Base 256 randomizing one codeword at a time. d is the same array object as b, not a
 * copy.
 */
package app.datamatrix;

// Character sets and helpers for decoding the C40 and Text modes and the Base 256 mode of a
// Data Matrix symbol (ISO/IEC 16022).
public class TextDecoder {

    // C40 basic set: values 0 to 2 are shift codes, 3 is space, then digits and upper case.
    public static final char[] a = {
        '*', '*', '*', ' ', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
        'U', 'V', 'W', 'X', 'Y', 'Z'
    };

    // C40 shift 2 set: punctuation.
    public static final char[] b = {
        '!', '"', '#', '$', '%', '&', '\'', '(', ')', '*', '+', ',', '-', '.',
        '/', ':', ';', '<', '=', '>', '?', '@', '[', '\\', ']', '^', '_'
    };

    // Text basic set: like C40 with lower case letters.
    public static final char[] c = {
        '*', '*', '*', ' ', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
        'u', 'v', 'w', 'x', 'y', 'z'
    };

    // Text shift 2 set: the same punctuation as C40.
    public static final char[] d = b;

    // Text shift 3 set: the back quote, upper case letters, then { | } ~ and DEL.
    public static final char[] e = {
        '`', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
        'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '{', '|', '}', '~', (char) 127
    };

    // Splits two codewords into three values of 0 to 39: (first * 256 + second - 1) read in base 40.
    public static void a(int firstByte, int secondByte, int[] result) {
        // Example: codewords 200 and 100 give 51200 + 100 - 1 = 51299.
        int value = (firstByte << 8) + secondByte - 1;
        // 1600 is 40 squared, so this takes the high base-40 digit: 51299 / 1600 = 32 with 99
        // left, and 99 splits into 99 / 40 = 2 and 99 - 80 = 19, giving {32, 2, 19}.
        int v1 = value / 1600;
        result[0] = v1;
        value -= v1 * 1600;
        int v2 = value / 40;
        result[1] = v2;
        // result needs room for three entries. Values stay within 0 to 39 only while the packed
        // value is below 64000; larger codewords give a first value of 40 or more.
        result[2] = value - v2 * 40;
    }

    // Undoes the 255-state randomizing of a Base 256 codeword at the given 1-based position.
    public static int b(int randomized, int position) {
        // Example: position 1 gives 149 % 255 + 1 = 150, so a codeword of 10 becomes 10 - 150 =
        // -140, which wraps to 116.
        int pseudoRandom = ((149 * position) % 255) + 1;
        int value = randomized - pseudoRandom;
        // Adding 256 wraps a negative difference back into the byte range.
        return value >= 0 ? value : value + 256;
    }
}
