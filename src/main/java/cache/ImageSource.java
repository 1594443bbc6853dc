/*
 * Enumerates the origins a load can report: memory cache, disk cache, network.
 */
package cache;

/**
 * Where a loaded image came from.
 */
public enum ImageSource {
    MEMORY_CACHE,
    DISK_CACHE,
    NETWORK
}
