package cache;

public interface KeyUpdater {
}
