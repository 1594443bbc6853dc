package wakelock;

public class WakeLockEntry {
}
