package subscriptions;

public class Subscription {
}
