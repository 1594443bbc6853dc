package completer;

public class CompleterFuture {
}
