/*
 * Single-method callback interface that takes one zk.c_2 argument per call.
 */
package o4;

// Receives an event (implemented by SessionStore).
public interface e_2 {
    void p(zk.c_2 event);
}
