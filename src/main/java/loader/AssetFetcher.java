/*
 * load casts the model to a String asset path and opens it through the context's AssetManager, so
 * a missing asset fails with an IOException.
 */
package loader;

import android.content.Context;

import java.io.IOException;

/** Opens assets by path (the model) as streams. */
public class AssetFetcher implements FetcherFactory {
    public final Context context;
    public final int kind;

    public AssetFetcher(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object load(Object model) throws IOException {
        return context.getAssets().open((String) model);
    }
}
