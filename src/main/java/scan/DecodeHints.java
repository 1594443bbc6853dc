/*
 * The point arrives untyped as Object; implementers cast it to the point class they expect.
 */
package scan;

// Told of each point that may belong to a barcode pattern while the image is searched.
public interface DecodeHints {
    void foundPossiblePoint(Object point);
}
