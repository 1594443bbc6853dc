package events;

public class MessageHandler {
}
