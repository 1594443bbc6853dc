package activity;

public class PendingRunnableHolder {
}
