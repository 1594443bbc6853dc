/*
 * Single-method interface whose K takes an e_2 and an l_2.
 */
package o6;

// Told when purchases are updated (implemented by TaggedDispatcher).
public interface j_2 {
    void K(e_2 result, l_2 purchases);
}
