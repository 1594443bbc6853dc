/*
 * A single-method interface that takes any Serializable message.
 */
package x1;

import java.io.Serializable;

// Sends a text or binary message (implemented by TaggedDispatcher).
public interface i_2 {
    void s(Serializable message);
}
