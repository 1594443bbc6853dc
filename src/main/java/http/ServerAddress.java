package http;

public class ServerAddress {
}
