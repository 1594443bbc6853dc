/*
 * A value type that pairs two classes for use as a hash key; equals and hashCode both depend on
 * both classes.
 */
package primitives;

// Key of a registered primitive: the key class and the primitive class.
public class PrimitiveKey {

    public final Class keyClass;

    public final Class primitiveClass;

    public PrimitiveKey(Class keyClass, Class primitiveClass) {
        this.keyClass = keyClass;
        this.primitiveClass = primitiveClass;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PrimitiveKey)) {
            return false;
        }
        PrimitiveKey key = (PrimitiveKey) other;
        return key.keyClass.equals(keyClass) && key.primitiveClass.equals(primitiveClass);
    }

    @Override
    public int hashCode() {
        // The hash is keyHash * 31 + primitiveHash, so swapping the two classes usually gives a
        // different hash.
        return keyClass.hashCode() * 31 + primitiveClass.hashCode();
    }

    @Override
    public String toString() {
        // E.g. "Foo with primitive type: Bar", built from the simple class names.
        return keyClass.getSimpleName() + " with primitive type: " + primitiveClass.getSimpleName();
    }
}
