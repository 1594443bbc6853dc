/*
 * Single-method interface that takes an int index; implementations supply the behaviour.
 */
package o1;

// Something shown at a selectable index (the target of a dialog holder).
public interface b_2 {
    void i(int index);
}
