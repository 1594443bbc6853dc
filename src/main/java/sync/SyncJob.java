package sync;

public class SyncJob {
}
