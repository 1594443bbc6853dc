package x6;

public class ValueSource {
}
