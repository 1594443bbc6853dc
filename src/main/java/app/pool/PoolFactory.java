package app.pool;

public class PoolFactory {
}
