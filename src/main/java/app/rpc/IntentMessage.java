package app.rpc;

public class IntentMessage {
}
