package bridge;

public class JsMessageHandler {
}
