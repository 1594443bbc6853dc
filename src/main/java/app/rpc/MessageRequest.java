package app.rpc;

public class MessageRequest {
}
