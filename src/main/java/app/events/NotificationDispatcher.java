package app.events;

public class NotificationDispatcher {
}
