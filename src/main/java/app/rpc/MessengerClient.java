package app.rpc;

public class MessengerClient {
}
