/*
 * On failure, the PSCException is passed on to explain why the file could not be stored.
 */
package app.publication3;

import com.dratazo.sdk.external.PSCException;

/** Told whether a project file could be stored. */
public interface DownloadCallback {
    void onSuccess();

    void onFailure(PSCException exception);
}
