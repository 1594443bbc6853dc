package analytics;

public class MessageDispatcher {
}
