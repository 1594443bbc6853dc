package tasks;

public class ContinuationRunner {
}
