package reactive;

public interface SubscribeHandler {
}
