package app.pools;

public interface PoolResetter {
}
