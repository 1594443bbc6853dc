package scanner;

public class BooleanStream {
}
