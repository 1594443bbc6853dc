package reactor;

// A source of received data.
public interface Pipe {
}
