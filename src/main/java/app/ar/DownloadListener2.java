package app.ar;

public interface DownloadListener2 {
}
