package bridge;

/**
 * Receives the messages that a web view's page sends through the JavaScript bridge.
 */
public interface JsMessageHandler {
}
