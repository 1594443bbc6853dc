package download;

/** The state of a download task. */
public enum DownloadStatus {
    None,
    Creating,
    Downloading
}
