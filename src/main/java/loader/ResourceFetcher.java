/*
 * Builds a loader and is given the registry so it can look up other loaders.
 */
package loader;

/** Makes the loader of one kind of model, possibly from loaders the registry already has. */
public interface ResourceFetcher {
    FetcherFactory build(LoaderRegistry registry);
}
