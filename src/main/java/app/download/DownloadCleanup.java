/*
 * Releases a download's resources when its future is cleaned up, guarding each step on its own so
 * one failure never skips the later ones.
 */
package app.download;

import futures.DnsResolver;
import handlers.Cancellation;
import java.io.BufferedOutputStream;
import java.io.File;

// Future whose cleanup detaches and closes the connection, closes the output stream and deletes the temporary file.
public final class DownloadCleanup extends DnsResolver {
    public DownloadCleanup(final DownloadTask task, final BufferedOutputStream outputStream, final File tempFile) {
        super();
        future = task;
        this.outputStream = outputStream;
        this.tempFile = tempFile;
    }

    @Override
    public void cleanup() {
        // Any exception while reading or closing the connection is swallowed, so the stream and
        // file are still handled.
        try {
            final Connection connection = (Connection) future.get();
            (connection).body = new Cancellation(7);
            ((Connection) future.get()).close();
        } catch (Exception e) {
        }

        try {
            outputStream.close();
        } catch (Exception e) {
        }
        // Deletion follows closing the stream, so no open writer remains on the file.
        tempFile.delete();
    }

    public final DownloadTask future;
    public final BufferedOutputStream outputStream;
    public final File tempFile;
}
