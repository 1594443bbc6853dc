package futures;

public class CompletionCallback {
}
