package publicationsui;

public class AppearanceRunnable {
}
