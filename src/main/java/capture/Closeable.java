package capture;

public class Closeable {
}
