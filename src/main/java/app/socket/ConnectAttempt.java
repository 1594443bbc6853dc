package app.socket;

public class ConnectAttempt {
}
