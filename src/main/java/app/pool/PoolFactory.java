/*
 * It has one abstract method, so a lambda or method reference can implement it.
 */
package app.pool;

/** Makes a new object for a pool when the pool has none free. */
public interface PoolFactory {
    Object create();
}
