/*
 * Runs one download in three stages that pass control through callbacks. run installs a listener
 * on downloadTask, and that listener turns progress, success and failure into calls on the
 * caller's callback and into publication events. The project file comes from the local check on
 * w_2.J(), then the bundled asset, then an HTTP fetch; any source that yields it calls fileReady,
 * which starts a background PublicationPrepareTask sharing the same downloadTask. On success the
 * current project map records the downloaded id, version key and stored byte size.
 */
package app.publication3;

import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;
import com.google.firebase.messaging.w_2;

import download.DownloadTask;
import app.parcel2.DownloadListener;
import app.publication2.Project;
import app.publication2.PublicationPrepareTask;
import app.notify.ThreadHelper;
import app.bindings.DataSource;
import app.download.AbstractDownloadRequest;
import app.download.Connection;
import app.download.MethodRequest;
import app.packages.PackageAssetExtractor;
import app.packages.PackageDownloadCallback;
import app.notify.PscHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import viewer.DelegateRegistry;
import viewer.PublicationEvent;

/**
 * Downloads one version of a publication: stores the project file of the version (bundled asset,
 * else the data host), then fetches its resources through PublicationPrepareTask. Progress, end and failure go to the callback and, unless play is
 * disabled, to the publication delegates.
 */
public final class DownloadRunnable implements Runnable {
    public final PublicationItem item;
    public final PSCPublicationModel model;
    /** Whether the publication was already downloaded when this download started. */
    public final boolean wasDownloaded;
    public final String projectId;
    /** "updated_at" of the current project entry. */
    public final String versionKey;
    public final boolean playDisabled;
    public final PSCPublication.PSCPublicationDownloadCallback callback;
    public final DownloadTask downloadTask;
    public final String key;

    public DownloadRunnable(PublicationItem item, PSCPublicationModel model, boolean wasDownloaded, String projectId, String versionKey,
            boolean playDisabled, PSCPublication.PSCPublicationDownloadCallback callback, DownloadTask downloadTask, String key) {
        this.item = item;
        this.model = model;
        this.wasDownloaded = wasDownloaded;
        this.projectId = projectId;
        this.versionKey = versionKey;
        this.playDisabled = playDisabled;
        this.callback = callback;
        this.downloadTask = downloadTask;
        this.key = key;
    }

    @Override
    public void run() {
        // The version is read once, here, so the prepare step, the markDownloaded call and the
        // size calculation all use the same value even if the model changes later.
        final long version = this.model.getUpdatedAt();
        // The listener is set before any step below can pass downloadTask to other code.
        this.downloadTask.listener = new DownloadListener() {
            @Override
            public void onProgress(float progress) {
                // The callback gets only the item; the progress value is not passed on.
                if (callback != null) {
                    callback.onProgress(item);
                }
                dispatch(PublicationEvent.Progress, null);
            }

            @Override
            public void onSuccess() {
                // The downloaded version is now the one on the device (read to display it).
                HashMap project = model.getCurrentProject();
                // The version is marked before storedSize runs below.
                w_2.J().markDownloaded(version, projectId);
                // With no current project entry, only the marking, the callback and the event take
                // place.
                if (project != null) {
                    project.put("d_id", projectId);
                    project.put("d_updated_at", versionKey);
                    project.put("d_size", storedSize(version));
                }
                if (callback != null) {
                    callback.onComplete(item);
                }
                dispatch(PublicationEvent.Finish, null);
            }

            @Override
            public void onFailure(PSCException exception) {
                if (callback != null) {
                    callback.onError(item, exception);
                }
                dispatch(PublicationEvent.Error, exception);
            }
        };
        final DownloadCallback fileReady = new DownloadCallback() {
            @Override
            public void onSuccess() {
                Project project = new Project();
                project.projectId = projectId;
                project.version = version;
                // The resources are fetched off this thread; downloadTask carries the results back
                // to the listener above.
                ThreadHelper.runInBackground(new PublicationPrepareTask(project, downloadTask, null));
            }

            @Override
            public void onFailure(PSCException exception) {
                // Failing to store the project file fails the whole download.
                downloadTask.fail(exception);
            }
        };
        // A version whose project file is stored fetches its resources at once; otherwise the file
        // is copied from the app's assets, else fetched from the data host.
        if (w_2.J().T(version, this.projectId)) {
            fileReady.onSuccess();
        } else {
            // The extractor runs synchronously on this thread. If it fails, the file is fetched
            // over the network instead.
            new PackageAssetExtractor(this.projectId, version, new DownloadCallback() {
                @Override
                public void onSuccess() {
                    fileReady.onSuccess();
                }

                @Override
                public void onFailure(PSCException exception) {
                    fetchProjectFile(version, fileReady);
                }
            }).run();
        }
    }

    /**
     * Fetches the project file (GET <data host>/package/<projectId>.json) into a temporary file that
     * PackageDownloadCallback stores as the file of the version.
     */
    private void fetchProjectFile(long version, DownloadCallback fileReady) {
        // This wraps fileReady, so a stored file continues the download just as the other two
        // sources do.
        final PackageDownloadCallback stored = new PackageDownloadCallback(this.projectId, version, fileReady);
        MethodRequest request = new MethodRequest(DataSource.getDataHost() + "/package/" + this.projectId + ".json", 0);
        DataSource.send(request, new AbstractDownloadRequest() {
            @Override
            public void onComplete(Exception exception, Object connection, Object data) {
                File file = null;
                // A response with no exception still counts as a failure when the connection is
                // missing, the status is not 200, or there is no body. A 404, for example, becomes
                // an IOException.
                if (exception == null && (connection == null || ((Connection) connection).responseCode != 200 || data == null)) {
                    exception = new IOException("No project file for " + projectId);
                }
                if (exception == null) {
                    try {
                        file = File.createTempFile(projectId, ".json");
                        // The body is written as UTF-8.
                        Files.write(file.toPath(), ((String) data).getBytes(StandardCharsets.UTF_8));
                    } catch (IOException e) {
                        exception = e;
                    }
                }
                // The stored callback is always called exactly once. After an error the file may
                // be null, or may be non-null if the write was the step that failed.
                stored.onComplete(exception, connection, file);
            }
        });
    }

    /**
     * The bytes that the download stored for the version: its project file and the files that it
     * fetched, where the download manager keeps them (a packed site's folder whole).
     */
    private long storedSize(long version) {
        // This starts from the length of the file at the entry's "m" path.
        long size = new File((String) ((HashMap) w_2.J().O(this.projectId, false).get(version)).get("m")).length();
        if (this.downloadTask.urls != null) {
            for (Object url : this.downloadTask.urls) {
                // A URL containing "-extract/" is mapped to its ".zip" name before the cache
                // lookup, so "site-extract/" is looked up as "site.zip".
                size += sizeOf(new File(PscHelper.getCachedFilePath(((String) url).replace("-extract/", ".zip"))));
            }
        }
        return size;
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or a missing path; File.length then returns the
        // file size, or 0 for a path that does not exist.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private void dispatch(PublicationEvent event, PSCException exception) {
        // Delegates are told only when play is enabled; the callback is told in either case.
        if (!this.playDisabled) {
            DelegateRegistry.getInstance().dispatchPublicationEvent(event, this.item, exception);
        }
    }
}
