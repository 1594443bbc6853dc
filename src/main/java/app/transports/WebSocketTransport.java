package app.transports;

public class WebSocketTransport {
}
