package connect;

public interface ConnectCallback {
}
