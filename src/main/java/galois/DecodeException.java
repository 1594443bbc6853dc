/*
 * Checked exception that carries only a message.
 */
package galois;

/**
 * Thrown when Reed-Solomon error correction cannot repair the codewords.
 */
public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
