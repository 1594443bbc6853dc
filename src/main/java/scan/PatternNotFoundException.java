/*
 * A reused exception with no message, cause or stack trace; super(null, null, false, false) skips
 * capturing the stack, so throwing INSTANCE repeatedly stays cheap.
 */
package scan;

// Thrown when a barcode pattern is not found in the image; one shared instance, without stack.
public class PatternNotFoundException extends Exception {

    public static final PatternNotFoundException INSTANCE = new PatternNotFoundException();

    public PatternNotFoundException() {
        super(null, null, false, false);
    }
}
