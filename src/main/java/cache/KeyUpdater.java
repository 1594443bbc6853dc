/*
 * Callback interface that writes one option's key bytes and value into a MessageDigest being
 * built.
 */
package cache;

import java.security.MessageDigest;

/**
 * Adds one option's key and value to a cache key digest.
 */
public interface KeyUpdater {
    void update(byte[] keyBytes, Object value, MessageDigest digest);
}
