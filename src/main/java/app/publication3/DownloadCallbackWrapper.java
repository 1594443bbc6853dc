package app.publication3;

public class DownloadCallbackWrapper {
}
