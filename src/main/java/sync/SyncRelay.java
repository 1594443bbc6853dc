package sync;

public class SyncRelay {
}
