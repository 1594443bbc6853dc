package download;

public class DownloadStatus {
}
