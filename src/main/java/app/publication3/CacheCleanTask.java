/*
 * A Runnable that clears the cached files of the item's current model and then tells the callback,
 * passing the publication. A null model skips the clearing, but the callback is still told, and a
 * null callback is allowed. The work runs on whichever thread calls run.
 */
package app.publication3;

import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCPublication;

/** Removes the stored versions of a publication and tells the callback when done. */
public final class CacheCleanTask implements Runnable {
    public final PublicationItem item;
    public final PSCPublication publication;
    public final PSCPublication.PSCPublicationCacheCallback callback;

    public CacheCleanTask(PublicationItem item, PSCPublication publication, PSCPublication.PSCPublicationCacheCallback callback) {
        this.item = item;
        this.publication = publication;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The model is read when run executes, not when the task is built.
        PSCPublicationModel model = this.item.getModel();
        if (model != null) {
            model.removeCachedFiles(Boolean.TRUE);
        }
        if (this.callback != null) {
            this.callback.onComplete(this.publication);
        }
    }
}
