package download;

public class DownloadRegistry {
}
