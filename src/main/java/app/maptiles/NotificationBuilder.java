package app.maptiles;

public class NotificationBuilder {
}
