package app.download;

import app.parcel2.AsyncTaskBase;

/**
 * Abstract request type; subclasses receive the outcome of the request in onComplete.
 */
public abstract class AbstractDownloadRequest extends AsyncTaskBase
{
    // Called once the request ended: with the error, or with the connection and the response body.
    public abstract void onComplete(Exception exception, Object connection, Object data);

    // Interceptors get each new response first; a download request takes none and returns false.
    public boolean intercept(ErrorResult data) {
        return false;
    }
}
