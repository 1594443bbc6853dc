package app.notify;

public class AppConfig {
}
