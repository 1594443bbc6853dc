package storage;

public class EventDatabase {
}
