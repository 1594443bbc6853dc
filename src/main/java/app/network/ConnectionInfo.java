package app.network;

public class ConnectionInfo {
}
