package cachekey;

public interface DigestUpdater {
}
