package results;

public class ActivityOutcome {
}
