package push;

public class PushMessage {
}
