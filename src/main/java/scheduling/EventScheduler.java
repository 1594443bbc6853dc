package scheduling;

public class EventScheduler {
}
