package app.engine;

public class PooledResource {
}
