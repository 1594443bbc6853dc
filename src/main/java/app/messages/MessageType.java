package app.messages;

public class MessageType {
}
