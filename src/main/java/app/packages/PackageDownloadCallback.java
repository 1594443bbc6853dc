/*
 * Completion handler for an asynchronous download task. It carries the asset name, version and
 * callback, and hands the download outcome to a PackageDownloadFinisher.
 */
package app.packages;

import java.io.File;

import app.publication3.DownloadCallback;

import app.notify.ThreadHelper;

import app.parcel2.AsyncTaskBase;

public final class PackageDownloadCallback extends AsyncTaskBase
{
    public final String assetName;
    public final long version;
    public final DownloadCallback callback;

    public PackageDownloadCallback(String assetName, long version, DownloadCallback callback) {
        this.assetName = assetName;
        this.version = version;
        this.callback = callback;
    }

    @Override
    public void onComplete(Exception exception, Object connection, Object file) {
        // Moves the file handling off the completion thread. The result object is cast to File,
        // the type the finisher expects.
        ThreadHelper.runInBackground(new PackageDownloadFinisher(this, exception, (File) file));
    }
}
