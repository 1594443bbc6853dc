package network;

public class ConnectivityEvent {
}
