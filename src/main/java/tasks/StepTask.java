package tasks;

public class StepTask {
}
