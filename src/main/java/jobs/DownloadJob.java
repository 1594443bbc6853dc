package jobs;

public class DownloadJob {
}
