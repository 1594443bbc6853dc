package download;

public class ProgressRunnable {
}
