package helpers;

public class ActivityTracker {
}
