package scan;

public class CallbackDispatcher {
}
