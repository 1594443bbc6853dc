/*
 * Each constructor sets exactly one of opener and delegate and leaves the other null. load checks
 * opener first, so a fetcher built with an opener never reaches a delegate.
 */
package loader;

import android.content.Context;

import java.io.IOException;

/**
 * Loads resources by id (the model, an Integer): through the opener given, or through the
 * registry's loader of resource ids.
 */
public class StreamFetcher implements FetcherFactory {
    public final Context context;
    public final DataClassProvider opener;
    public final FetcherFactory delegate;

    public StreamFetcher(Context context, DataClassProvider opener) {
        this.context = context;
        this.opener = opener;
        this.delegate = null;
    }

    public StreamFetcher(Context context, FetcherFactory delegate) {
        this.context = context;
        this.opener = null;
        this.delegate = delegate;
    }

    @Override
    public Object load(Object model) throws IOException {
        if (opener != null) {
            // The model must be an Integer resource id; it is unboxed and opened with the
            // context's current theme and resources.
            return opener.open((Integer) model, context.getTheme(), context.getResources());
        }
        return delegate.load(model);
    }
}
