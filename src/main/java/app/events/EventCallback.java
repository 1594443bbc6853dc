package app.events;

public interface EventCallback {
}
