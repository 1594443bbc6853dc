package work;

public class ScheduledWork {
}
