package stream;

public class StreamChain {
}
