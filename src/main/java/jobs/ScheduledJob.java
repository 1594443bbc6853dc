package jobs;

public class ScheduledJob {
}
