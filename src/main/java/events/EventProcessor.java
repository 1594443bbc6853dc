package events;

public class EventProcessor {
}
