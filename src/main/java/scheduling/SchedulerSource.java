package scheduling;

public class SchedulerSource {
}
