package logging;

public class StreamCloser {
}
