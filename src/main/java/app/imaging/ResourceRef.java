/*
 * The referent is the engine resource; key and the strong resource field outlive its collection,
 * so whoever polls the queue can find the entry.
 */
package app.imaging;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak reference to an image resource in use, queued when the resource is collected so that
 * its cache entry (key) can be cleaned up; resource keeps the data when it may be cached again.
 */
public class ResourceRef extends WeakReference<Object> {
    public final Object key;
    public final boolean isCacheable;
    public Object resource;

    public ResourceRef(Object key, Object engineResource, ReferenceQueue<Object> queue, boolean isCacheable, Object resource) {
        super(engineResource, queue);
        this.key = key;
        this.isCacheable = isCacheable;
        // A non-cacheable entry drops the strong resource at once, leaving only the weak referent.
        this.resource = isCacheable ? resource : null;
    }
}
