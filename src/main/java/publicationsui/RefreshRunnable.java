package publicationsui;

public class RefreshRunnable {
}
