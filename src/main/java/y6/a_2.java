/*
 * Adapts Glide's asset fetcher factory to a single abstract method R. The default buildFetcher
 * forwards both arguments to R and returns its fetcher unchanged.
 */
package y6;

import android.content.res.AssetManager;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;

// Builds a fetcher for an asset path (implemented by TaggedDispatcher); Glide's asset loader calls
// it through buildFetcher.
public interface a_2 extends AssetUriLoader.AssetFetcherFactory<Object> {
    DataFetcher R(AssetManager assets, String path);

    @Override
    default DataFetcher<Object> buildFetcher(AssetManager assets, String path) {
        // The raw DataFetcher from R is returned as DataFetcher<Object>, an unchecked conversion.
        return R(assets, path);
    }
}
