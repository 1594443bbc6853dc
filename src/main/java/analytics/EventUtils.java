package analytics;

public class EventUtils {
}
