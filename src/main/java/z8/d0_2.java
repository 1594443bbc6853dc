/*
 * A single callback, h, that receives an int index.
 */
package z8;

// Receives the index chosen by a task.
public interface d0_2 {
    void h(int index);
}
