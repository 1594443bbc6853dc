package threads;

public class DeferredResult {
}
