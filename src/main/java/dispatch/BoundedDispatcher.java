package dispatch;

public class BoundedDispatcher {
}
