/*
 * A generic one-method interface whose type parameter ties the returned Class to T.
 */
package app.reflect;

/** A class as Kotlin sees it (the model class a view-model factory is asked to create). */
public interface KotlinClass<T> {
    Class<T> getJavaClass();
}
