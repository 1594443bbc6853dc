/*
 * Lazily creates one shared DataSource(2) on the first acquire, under the class lock, then casts
 * each lookup result to PooledObject.
 */
package app.bindings;

import app.bindings.DataSource;

public abstract class SharedObjectPool {
    public static DataSource pool;

    public static synchronized PooledObject acquire(PoolKey key) {
        if (pool == null) {
            pool = new DataSource(2);
        }
        return (PooledObject) pool.get(key);
    }
}
