/*
 * A single-method value source, separate from java.util.function.Supplier even though the two
 * share a name.
 */
package crypto;

// Supplies a value.
public interface Supplier {
    Object get();
}
