/*
 * Callback interface that feeds a value, together with a nonce, into a MessageDigest.
 */
package cachekey;

import java.security.MessageDigest;

// Adds a value to a cache key digest.
public interface DigestUpdater {
    void updateDigest(byte[] nonce, Object value, MessageDigest digest);
}
