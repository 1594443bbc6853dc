package storage;

// A store of persisted records that a context task works on.
public interface Store {
}
