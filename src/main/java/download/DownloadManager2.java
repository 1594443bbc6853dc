/*
 * Downloads a set of files over HTTP into cache paths, unpacks archive URLs into folders, and
 * reports combined progress and the first error to a DownloadListener2 on the UI thread.
 * downloadFile is the per-file path: it streams the body to disk, updates shared byte and count
 * counters, calls unzip for archive URLs, then records the cached path so clearTempFiles can
 * remove it later. getProgress blends byte-based progress for files with a known length and
 * count-based progress for the rest. The shared failed flag, set once by reportError, stops every
 * copy loop and extraction batch. totalCount must be set before downloads start.
 */
package download;

import app.ar.DownloadListener2;

import com.dratazo.sdk.external.PSCException;

import app.dispatch2.DispatchRunnable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.notify.FileUtils;
import app.notify.PscHelper;

import app.bindings.Logger2;

public final class DownloadManager2 {

    /**
     * HTTP connections that are currently open; each is added before its response is read and
     * removed in downloadFile's finally block.
     */
    public final CopyOnWriteArrayList activeConnections = new CopyOnWriteArrayList();
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicBoolean failed = new AtomicBoolean(false);
    public final AtomicInteger completedCount = new AtomicInteger(0);
    public volatile DownloadListener2 listener;
    public ExecutorService executor;
    public Semaphore slots = new Semaphore(5);
    public int totalCount;
    /**
     * Cached paths of finished downloads, consumed and emptied by clearTempFiles; archive entries
     * keep their ".zip" path even though the archive file itself is already gone.
     */
    public final CopyOnWriteArrayList tempPaths = new CopyOnWriteArrayList();
    public final java.util.concurrent.ConcurrentHashMap progressByUrl = new java.util.concurrent.ConcurrentHashMap();
    public final java.util.concurrent.ConcurrentHashMap sizeByUrl = new java.util.concurrent.ConcurrentHashMap();
    public final java.util.concurrent.atomic.AtomicLong downloadedBytes = new java.util.concurrent.atomic.AtomicLong(0);
    public final java.util.concurrent.atomic.AtomicLong totalBytes = new java.util.concurrent.atomic.AtomicLong(0);
    public final java.util.concurrent.atomic.AtomicInteger unsizedCount = new java.util.concurrent.atomic.AtomicInteger(0);
    public final java.util.concurrent.atomic.AtomicInteger unsizedCompleted = new java.util.concurrent.atomic.AtomicInteger(0);
    /**
     * Highest percentage posted so far; progress is only sent to the UI when it exceeds this
     * value, so the percentages shown never go down.
     */
    public volatile double lastPercent = 0;
    public final java.util.concurrent.atomic.AtomicBoolean extracting = new java.util.concurrent.atomic.AtomicBoolean(false);
    /**
     * Counts downloads whose body is fully written, including archives that are not yet extracted;
     * unzip compares it with totalCount to decide whether to post extraction progress.
     */
    public final java.util.concurrent.atomic.AtomicInteger processedCount = new java.util.concurrent.atomic.AtomicInteger(0);

    /**
     * Returns 0 to 100, weighting each group by its share of totalCount. For example, with
     * totalCount 4, one unsized file not yet done, totalBytes 300 and 150 downloaded, the result
     * is 50 × 0.75 + 0 × 0.25 = 37.5. Files whose response has not arrived yet are counted in the
     * sized share with no bytes, so early values run low.
     */
    public final double getProgress() {
        if (totalCount == 0) {
            return 0;
        }

        int unsized = unsizedCount.get();
        int sized = totalCount - unsized;
        long total = totalBytes.get();

        // When every file has a known length, the result is pure bytes; if no lengths are known,
        // it is pure file count.
        if (unsized == 0 && total > 0) {
            return ((double) downloadedBytes.get() / total) * 100;
        } else if (sized == 0) {
            return ((double) completedCount.get() / totalCount) * 100;
        } else {
            double sizedProgress = (double) sized / totalCount;
            double unsizedProgress = (double) unsized / totalCount;

            double sizedPercent = total > 0 ? ((double) downloadedBytes.get() / total) * 100 : 0;
            double unsizedPercent = unsized > 0 ? ((double) unsizedCompleted.get() / unsized) * 100 : 0;

            return sizedPercent * sizedProgress + unsizedPercent * unsizedProgress;
        }
    }

    /**
     * Deletes each recorded download and, for archive paths, the folder extracted next to it, then
     * forgets all recorded paths; a failure on one path is ignored so the rest are still removed.
     */
    public final void clearTempFiles() {
        synchronized (tempPaths) {
            for (Object pathObj : tempPaths) {
                String path = (String) pathObj;
                try {
                    File file = new File(path);
                    // An archive path is processed even when missing, because downloadFile deletes
                    // the ".zip" after extraction while its folder remains.
                    if (file.exists() || path.endsWith(".zip")) {
                        if (path.endsWith(".zip")) {
                            // Dropping the four-character ".zip" suffix gives the same folder path
                            // that unzip extracted into.
                            String folderPath = path.substring(0, path.length() - 4);
                            File folder = new File(folderPath);
                            if (folder.exists() && folder.isDirectory()) {
                                FileUtils.deleteRecursively(folder);
                                folder.delete();
                            }
                        }
                        file.delete();
                    }
                } catch (Exception e) {
                }
            }
            tempPaths.clear();
        }
    }

    /**
     * Meant to run once per file, possibly on several threads at once; the result goes only
     * through the listener, since errors are passed to reportError rather than thrown.
     */
    public final void downloadFile(String urlString, final DownloadListener2 downloadListener) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("GET");

            synchronized (activeConnections) {
                activeConnections.add(connection);
            }

            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // getContentLength gives -1 when the length is unknown; zero is also treated as
                // unknown, so such files count toward unsizedCount instead of totalBytes.
                long fileSize = connection.getContentLength();
                boolean hasKnownSize = fileSize > 0;
                
                if (hasKnownSize) {
                    sizeByUrl.put(urlString, fileSize);
                    totalBytes.addAndGet(fileSize);
                } else {
                    unsizedCount.incrementAndGet();
                }
                
                progressByUrl.put(urlString, 0L);

                // URLs under these paths are stored with a ".zip" suffix and unpacked into a
                // folder at the unsuffixed cached path: that of the archive's own address
                // ("<name>-extract/" fetched is kept as "<name>.zip"), where its readers look.
                boolean isZipFile = urlString.contains("/extracts/") || urlString.contains("/textures/");
                String cachedUrl = isZipFile ? urlString.replace("-extract/", ".zip") : urlString;
                String cachedPath = PscHelper.getCachedFilePath(cachedUrl);
                if (isZipFile) {
                    cachedPath += ".zip";
                }
                File cachedFile = new File(cachedPath);
                cachedFile.getParentFile().mkdirs();

                // Any stale copy is deleted first so the write starts from an empty file.
                if (cachedFile.exists()) {
                    cachedFile.delete();
                }

                inputStream = connection.getInputStream();
                outputStream = new FileOutputStream(cachedFile);

                byte[] buffer = new byte[8192];
                int bytesRead;
                long totalRead = 0;

                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    // Another file has failed: the partial file is removed and this download stops
                    // silently, since the error was already reported.
                    if (failed.get()) {
                        outputStream.close();
                        cachedFile.delete();
                        return;
                    }

                    outputStream.write(buffer, 0, bytesRead);
                    totalRead += bytesRead;

                    progressByUrl.put(urlString, totalRead);
                    downloadedBytes.addAndGet(bytesRead);
                    final double currentProgress = getProgress();
                    if (currentProgress > lastPercent) {
                        lastPercent = currentProgress;
                        // Phase 0 marks progress during a transfer; completion uses 1 and
                        // extraction uses 2.
                        app.notify.ThreadHelper.runOnUiThread(new ProgressRunnable(downloadListener, currentProgress, 0));
                    }
                }

                outputStream.flush();
                outputStream.close();
                // Nulled so the finally block does not close the stream again.
                outputStream = null;

                // Counted before unzip so that, when this is the last file, unzip already sees
                // every download as processed and posts extraction progress.
                processedCount.incrementAndGet();

                if (isZipFile) {
                    // unzip throws a RuntimeException on failure, which the outer catch turns into
                    // a reported error, and the path is then not recorded for cleanup.
                    unzip(cachedFile, cachedUrl);
                    cachedFile.delete();
                }

                synchronized (tempPaths) {
                    tempPaths.add(cachedPath);
                }

                this.completedCount.incrementAndGet();
                if (!hasKnownSize) {
                    unsizedCompleted.incrementAndGet();
                }
                double currentProgress = getProgress();
                if (currentProgress > lastPercent) {
                    lastPercent = currentProgress;
                    app.notify.ThreadHelper.runOnUiThread(new ProgressRunnable(downloadListener, currentProgress, 1));
                }
                Logger2.getInstance();
                String fileName = urlString;
                try {
                    int slashIndex = urlString.lastIndexOf('/');
                    if (slashIndex >= 0) {
                        fileName = urlString.substring(slashIndex + 1);
                    }
                } catch (Exception e) {
                }

            } else {
                // Any status other than 200, including 206 or 304, counts as a failure of the
                // whole set.
                Exception error = new Exception("HTTP error: " + responseCode + " for URL: " + urlString);
                reportError(downloadListener, error);
            }

        } catch (Exception e) {
            Logger2.getInstance();
            Logger2.getInstance();
            reportError(downloadListener, e);
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (Exception e) {
            }

            // The connection is always unregistered and disconnected, whether the download
            // finished, aborted or threw.
            if (connection != null) {
                synchronized (activeConnections) {
                    activeConnections.remove(connection);
                }
                connection.disconnect();
            }
        }
    }

    /**
     * Replaces the folder at the cached path of urlString with the archive's contents, working in
     * batches so each ZipFile handle only spans up to 500 entries.
     */
    public final void unzip(File zipFile, String urlString) {
        extracting.set(true);

        ZipFile zfile = null;
        try {
            String folderPath = PscHelper.getCachedFilePath(urlString);
            File folder = new File(folderPath);

            if (folder.exists()) {
                FileUtils.deleteRecursively(folder);
            }
            folder.mkdirs();
            String folderCanonical = folder.getCanonicalPath();

            zfile = new ZipFile(zipFile);
            java.util.Enumeration<? extends ZipEntry> entries = zfile.entries();
            // The first pass only counts entries so the batch bounds and extraction percentage can
            // be computed.
            int totalEntries = 0;
            while (entries.hasMoreElements()) {
                entries.nextElement();
                totalEntries++;
            }
            if (totalEntries == 0) {
                Logger2.getInstance();
                extracting.set(false);
                if (zfile != null) {
                    try {
                        zfile.close();
                    } catch (Exception e) {
                    }
                }
                return;
            }
            Logger2.getInstance();
            entries = null;

            int batchSize = 500;
            int processedEntries = 0;

            // Each batch reopens the archive and walks the enumeration from the start, skipping
            // entries already done. For example, with 1200 entries the batches cover 0–499,
            // 500–999 and 1000–1199, and the third pass skips 1000 entries first.
            while (processedEntries < totalEntries && !failed.get()) {
                if (zfile == null) {
                    zfile = new ZipFile(zipFile);
                }
                
                int endEntry = Math.min(processedEntries + batchSize, totalEntries);
                entries = zfile.entries();
                int currentEntry = 0;

                while (entries.hasMoreElements() && !failed.get()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();

                    if (currentEntry < processedEntries) {
                        currentEntry++;
                        continue;
                    }

                    if (currentEntry >= endEntry) {
                        break;
                    }

                    File entryDestination = new File(folder, entry.getName());
                    String destinationCanonical = entryDestination.getCanonicalPath();
                    // The appended separator keeps a sibling such as "cacheX" from passing for
                    // "cache"; entries that would land outside the folder are skipped but still
                    // counted as processed.
                    boolean withinFolder = destinationCanonical.equals(folderCanonical)
                            || destinationCanonical.startsWith(folderCanonical + File.separator);

                    if (!withinFolder) {
                        Logger2.getInstance();
                    } else if (!entry.isDirectory()) {
                        entryDestination.getParentFile().mkdirs();

                        try (BufferedInputStream bis = new BufferedInputStream(zfile.getInputStream(entry));
                             BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(entryDestination))) {

                            byte[] data = new byte[8192];
                            int count;
                            while ((count = bis.read(data)) > 0) {
                                bos.write(data, 0, count);
                            }
                        }
                    } else {
                        entryDestination.mkdirs();
                    }

                    currentEntry++;
                    processedEntries++;

                    // Extraction progress is only posted once every download has finished writing,
                    // so it does not interleave with download percentages.
                    if (processedCount.get() >= totalCount && listener != null) {
                        final double extractProgress = (processedEntries / (double) totalEntries) * 100.0;
                        app.notify.ThreadHelper.runOnUiThread(new ProgressRunnable(this, extractProgress, 2));
                    }
                }

                zfile.close();
                zfile = null;

                Logger2.getInstance();
            }

            Logger2.getInstance();

        } catch (Exception e) {
            Logger2.getInstance();
            Logger2.getInstance();
            throw new RuntimeException(e);
        } finally {
            // Always clears the extracting flag and closes any open archive, on success, early
            // stop or failure.
            extracting.set(false);
            if (zfile != null) {
                try {
                    zfile.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Only the first error is delivered; setting failed also stops every running copy loop and
     * extraction batch.
     */
    public final void reportError(final DownloadListener2 downloadListener, final Exception exception) {
        if (!failed.get()) {
            final PSCException errorException = new PSCException(PSCException.PSCExceptionType.Unknown, exception);
            failed.set(true);
            app.notify.ThreadHelper.runOnUiThread(new DispatchRunnable(downloadListener, errorException, 7));
        }
    }
}
