package storage;

public class StorageManager {
}
