package app.engine;

public class SocketTask {
}
