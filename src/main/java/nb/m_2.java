/*
 * Single-method test over untyped objects; m0_2 uses it to filter items.
 */
package nb;

/**
 * A test on one item: true keeps it.
 */
public interface m_2 {
    boolean apply(Object object);
}
