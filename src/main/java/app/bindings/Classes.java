/*
 * Turns a Kotlin class handle into its Java class by calling getJavaClass.
 */
package app.bindings;

import app.reflect.KotlinClass;

/** Class helpers. */
public final class Classes {
    private Classes() {
    }

    /** The Java class of a Kotlin class. */
    public static Class javaClassOf(KotlinClass kotlinClass) {
        return kotlinClass.getJavaClass();
    }
}
