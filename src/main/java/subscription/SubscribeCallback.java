package subscription;

public class SubscribeCallback {
}
