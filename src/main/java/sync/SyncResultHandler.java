package sync;

public class SyncResultHandler {
}
