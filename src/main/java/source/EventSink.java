package source;

public class EventSink {
}
