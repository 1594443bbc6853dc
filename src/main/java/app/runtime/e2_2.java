/*
 * Declares one callback, A, that takes the bytes as an Object, so implementers cast it themselves.
 */
package app.runtime;

// Takes a block of bytes that was read (implemented by SessionStore).
public interface e2_2 {
    void A(Object bytes);
}
