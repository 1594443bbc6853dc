/*
 * Subclasses implement a float progress callback plus a success callback and a failure callback
 * that takes a PSCException.
 */
package app.parcel2;

import com.dratazo.sdk.external.PSCException;

/** Told of the progress (0 to 100) and the end of a download. */
public abstract class DownloadListener {

    public abstract void onProgress(float progress);

    public abstract void onSuccess();

    public abstract void onFailure(PSCException error);
}
