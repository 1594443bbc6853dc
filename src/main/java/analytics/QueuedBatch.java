package analytics;

public class QueuedBatch {
}
