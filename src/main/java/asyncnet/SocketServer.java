package asyncnet;

public class SocketServer {
}
