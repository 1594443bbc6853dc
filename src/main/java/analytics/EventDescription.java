package analytics;

public class EventDescription {
}
