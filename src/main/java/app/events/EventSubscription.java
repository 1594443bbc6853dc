package app.events;

public class EventSubscription {
}
