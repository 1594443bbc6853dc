/*
 * It has one abstract method, so a lambda or method reference can implement it.
 */
package app.pools;

/** Resets a pooled item before it is reused. */
public interface PoolResetter {
    void reset(Object item);
}
