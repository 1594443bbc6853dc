package analytics;

public class TriggerUrisCallback {
}
