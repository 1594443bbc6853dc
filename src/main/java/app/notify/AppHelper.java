package app.notify;

public class AppHelper {
}
