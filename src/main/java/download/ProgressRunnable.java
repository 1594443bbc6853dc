/*
 * Carries one progress value to the UI thread and turns it into an onProgress call, with the kind
 * choosing both the download state reported and the object told. The target's type must match the
 * kind, since it is cast without a check and a mismatch throws ClassCastException only when the
 * runnable runs.
 */
package download;

import com.dratazo.sdk.external.PSCPublication;

/**
 * Reports download progress on the UI thread, by kind: 0 bytes of a file arrived and 1 a file was
 * written (target: the ErrorReporter of the download), 2 files are being extracted (target: the
 * DownloadManager2, whose listener is told).
 */
public class ProgressRunnable implements Runnable {

    public final Object target;
    public final double progress;
    public final int kind;

    public ProgressRunnable(Object target, double progress, int kind) {
        this.target = target;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
            // Kinds 0 and 1 are handled alike: both report Downloading to the target itself.
            case 1:
                ((ErrorReporter) this.target).onProgress(PSCPublication.PSCPublicationDownloadState.Downloading, this.progress);
                return;
            // Kind 2 reaches the listener through the manager and reports Caching instead.
            case 2:
                ((ErrorReporter) ((DownloadManager2) this.target).listener)
                        .onProgress(PSCPublication.PSCPublicationDownloadState.Caching, this.progress);
                return;
            default:
                // A kind outside 0 to 2 is not rejected when the runnable is built, only when it
                // runs.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
