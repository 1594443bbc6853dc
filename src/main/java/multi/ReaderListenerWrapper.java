package multi;

public class ReaderListenerWrapper {
}
