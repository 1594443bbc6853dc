package app.engine;

public class ConnectionState {
}
