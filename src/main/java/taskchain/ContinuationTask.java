package taskchain;

public class ContinuationTask {
}
