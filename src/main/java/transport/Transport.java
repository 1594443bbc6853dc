package transport;

public class Transport {
}
