package completer;

public class Deferred {
}
