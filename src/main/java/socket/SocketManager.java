package socket;

public class SocketManager {
}
