package syncing;

public class SyncController {
}
