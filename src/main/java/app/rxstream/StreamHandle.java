/*
 * Declares an empty public class with no state or members of its own.
 */
package app.rxstream;

public class StreamHandle {
}
