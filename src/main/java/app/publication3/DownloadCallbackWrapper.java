/*
 * Keeps the item, the caller's callback and the play flag until a refresh finishes, then either
 * passes all three back to item.startDownload or reports the error. Both outcomes clear
 * item.downloadQueued before anything else. If startDownload or the callback then throws, the flag
 * is already down.
 */
package app.publication3;

import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

/**
 * Continues a download that first needed a refresh of the publication: once the refresh is done
 * the download starts without refreshing again; a failed refresh goes to the caller's callback.
 */
public final class DownloadCallbackWrapper {
    public final PublicationItem item;
    public final PSCPublication.PSCPublicationDownloadCallback callback;
    public final boolean playDisabled;

    public DownloadCallbackWrapper(PublicationItem item, PSCPublication.PSCPublicationDownloadCallback callback, boolean playDisabled) {
        this.item = item;
        this.callback = callback;
        this.playDisabled = playDisabled;
    }

    /** The refresh is done: starts the download. */
    public void onRefreshed() {
        this.item.downloadQueued = false;
        this.item.startDownload(this.callback, this.playDisabled, true);
    }

    /** The refresh failed. */
    public void onError(PSCException exception) {
        this.item.downloadQueued = false;
        if (this.callback != null) {
            // With no callback, the refresh error is dropped here.
            this.callback.onError(this.item, exception);
        }
    }
}
