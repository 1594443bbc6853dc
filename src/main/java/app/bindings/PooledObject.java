package app.bindings;

public class PooledObject {
}
