package logging;

public class EventType {
}
