package asyncnet;

public class SocketHandle {
}
