package app.publication3;

public class DownloadRunnable {
}
