/*
 * Keeps the key class it was created with in a final field.
 */
package primitives;

// Registration of how primitives are made from keys of a class.
public class ConstructorEntry {

    public final Class keyClass;

    public ConstructorEntry(Class keyClass) {
        this.keyClass = keyClass;
    }
}
