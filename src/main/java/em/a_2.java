/*
 * Supplies a value on demand through get, without saying how.
 */
package em;

// Provides a value.
public interface a_2 {
    Object get();
}
