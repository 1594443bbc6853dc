package app.publication3;

public class CacheCleanTask {
}
