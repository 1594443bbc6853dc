package app.ar;

// Listener of file downloads (progress, completion and errors of the download manager).
public interface DownloadListener2 {
}
