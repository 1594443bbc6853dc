/*
 * Stores loaders in a map keyed by the two class names joined with an arrow, so each model/data
 * pair has at most one loader. Registering the same pair again replaces the earlier loader, and
 * build throws instead of returning null.
 */
package loader;

import java.util.HashMap;

/** The loaders known for each pair of model class and data class. */
public class LoaderRegistry {
    public final HashMap<String, FetcherFactory> loaders = new HashMap<>();

    static String key(Class modelClass, Class dataClass) {
        // E.g. Integer to InputStream gives the key java.lang.Integer->java.io.InputStream.
        return modelClass.getName() + "->" + dataClass.getName();
    }

    public void register(Class modelClass, Class dataClass, FetcherFactory loader) {
        loaders.put(key(modelClass, dataClass), loader);
    }

    /** The loader of that model class to that data class; fails when there is none. */
    public FetcherFactory build(Class modelClass, Class dataClass) {
        FetcherFactory loader = loaders.get(key(modelClass, dataClass));
        if (loader == null) {
            throw new IllegalStateException("No loader for " + modelClass.getName() + " to " + dataClass.getName());
        }
        return loader;
    }
}
