package store;

public class ListenerRegistry {
}
