/*
 * Finishes a package download on a background thread. A non-empty downloaded file is moved to
 * "<name>_<version>.json" and its path is registered through w_2.J().c0. onSuccess is called only
 * after both steps succeed. A download error, an empty file or any exception goes to onFailure,
 * and the temporary file is deleted afterwards in every case.
 */
package app.packages;

import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.external.PSCException;

import java.io.File;

import app.publication3.DownloadCallback;

import app.notify.PscHelper;

public final class PackageDownloadFinisher implements Runnable
{
    public final PackageDownloadCallback task;

    public final Exception error;

    public final File file;

    public PackageDownloadFinisher(PackageDownloadCallback task2, Exception exception, File file) {
        this.task = task2;
        this.error = exception;
        this.file = file;
    }

    @Override
    public void run() {
        final PackageDownloadCallback task = this.task;
        final long version = task.version;
        final String assetName = task.assetName;
        final DownloadCallback callback = task.callback;

        if (this.error == null) {
            try {
                // A zero-length file counts as a failed download, reported with no cause. If the
                // file is null, the resulting exception is caught and reported below.
                if (this.file.length() > 0) {
                    String fileName = assetName + "_" + version + ".json";
                    String filePath = PscHelper.getFilePath(fileName);

                    // The file is moved under fileName, and filePath for that same name is what
                    // gets registered, so both refer to one location.
                    PscHelper.moveFile(this.file, fileName);
                    w_2.J().c0(version, assetName, filePath);

                    callback.onSuccess();
                } else {
                    callback.onFailure(new PSCException(PSCException.PSCExceptionType.Unknown, (Exception) null));
                }
            } catch (Exception e) {
                callback.onFailure(new PSCException(PSCException.PSCExceptionType.Unknown, e));
            }
        } else {
            callback.onFailure(new PSCException(PSCException.PSCExceptionType.Unknown, this.error));
        }

        // Runs after every branch so the temporary download is removed whether or not it was used.
        if (this.file != null) {
            this.file.delete();
        }
    }
}
