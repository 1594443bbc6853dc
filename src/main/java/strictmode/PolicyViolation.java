/*
 * Unchecked exception that carries only a message, so it can be thrown without being declared.
 */
package strictmode;

// A strict mode policy violation found in a fragment.
public class PolicyViolation extends RuntimeException {

    public PolicyViolation(String message) {
        super(message);
    }
}
