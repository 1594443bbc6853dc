package jobs;

public class JobStep {
}
