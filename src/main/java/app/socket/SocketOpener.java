package app.socket;

public class SocketOpener {
}
