/*
 * Declares the abstract contract for a publication: identity, download lifecycle and state, cache
 * cleanup, display status, and a map of projects with a current-project key. Download results are
 * reported through a callback whose onProgress and onError default to no-ops. Subclasses of that
 * callback therefore only have to implement onComplete.
 */
package com.dratazo.sdk.external;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.HashMap;

public abstract class PSCPublication {

    public abstract static class PSCPublicationCacheCallback {
        public abstract void onComplete(PSCPublication publication);
    }
    /**
     * Has no members, so there is nothing for a subclass to override.
     */
    public abstract static class PSPublicationSynchronizeCallback {}

    public abstract void cleanCache(PSCPublicationCacheCallback callback);


    /**
     * Values reported by getDownloadState.
     */
    public enum PSCPublicationDownloadState {
        None,
        Preparing,
        Downloading,
        Caching,
        Finished
    }

    /**
     * Only onComplete is abstract; override the other two to receive progress or failures.
     */
    public abstract static class PSCPublicationDownloadCallback {
        public abstract void onComplete(PSCPublication publication);

        public void onProgress(PSCPublication publication) {
            // Optional method
        }

        public void onError(PSCPublication publication, PSCException exception) {
            // Optional method
        }
    }

    public abstract Uri getIconUri();
    public abstract float getDownloadingProgress();
    public abstract boolean isDownloaded();
    public abstract boolean isDownloading();
    public abstract boolean isDebug();
    public abstract String getId();
    public abstract String getName();
    public abstract Drawable getPlaceHolder();
    public abstract long getUpdatedDate();
    public abstract boolean isEqual(PSCPublication publication);
    public abstract boolean isUpdateWaitingToDownload();
    public abstract boolean isUpdateWaitingToDisplay();
    public abstract void download();
    public abstract void cancelDownload();
    public abstract PSCPublicationDownloadState getDownloadState();

    /**
     * Reports a failure by returning a PSCException rather than throwing it, since that type is
     * not a Throwable.
     */
    public abstract PSCException remove();

    public abstract boolean isDisplaying();
    public abstract boolean isMy();

    /**
     * getCurrentProject and getProjects return raw maps whose key and value types this contract
     * does not fix.
     */
    public abstract HashMap getCurrentProject();
    public abstract String getCurrentProjectKey();
    public abstract void setCurrentProjectKey(String key);

    public abstract HashMap getProjects();
}
