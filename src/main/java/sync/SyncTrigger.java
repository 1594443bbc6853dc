package sync;

public class SyncTrigger {
}
