package futures;

public class FutureCompleter {
}
