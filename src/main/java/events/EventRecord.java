package events;

public class EventRecord {
}
