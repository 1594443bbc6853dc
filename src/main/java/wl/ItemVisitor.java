/*
 * A single-callback interface; the caller passes each item in order.
 */
package wl;

import java.io.Serializable;

/**
 * Receives each item in turn (written out with its length in front).
 */
public interface ItemVisitor {
    void appendLengthPrefixed(Serializable item);
}
