package download;

public class ConnectionListener {
}
