package app.connection;

public class ConnectionHandler {
}
