/*
 * Mutable record of four ints, all zero until set.
 */
package parser;

// One record of a byte stream: its marker, its length byte and the range of its data.
public class JpegSegment {
    public int marker;
    public int length;
    public int start;
    public int end;
}
