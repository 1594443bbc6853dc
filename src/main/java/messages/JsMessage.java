package messages;

public class JsMessage {
}
