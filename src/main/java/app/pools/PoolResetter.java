package app.pools;

public class PoolResetter {
}
