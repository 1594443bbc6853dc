package app.network;

public class HostResolver {
}
