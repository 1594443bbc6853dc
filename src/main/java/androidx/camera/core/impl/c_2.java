/*
 * An option key whose identity is its id string alone.
 */
package androidx.camera.core.impl;

/** A configuration option: its id (e.g. "camerax.core.imageInput.inputFormat") and value class. */
public final class c_2 {

    public final String id;
    public final Class valueClass;

    public c_2(String id, Class valueClass) {
        this.id = id;
        this.valueClass = valueClass;
    }

    public static c_2 a(String id, Class valueClass) {
        return new c_2(id, valueClass);
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hashCode use only id, so two options with the same id but different value
        // classes are the same key in hash maps and sets.
        return other instanceof c_2 && ((c_2) other).id.equals(this.id);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return "Option{id=" + this.id + ", valueClass=" + this.valueClass + "}";
    }
}
