/*
 * Wraps a StreamSession in a DnsResolver subclass so that closing the holder closes that session.
 */
package app.resource;

import stream.StreamSession;

import futures.DnsResolver;

/**
 * 资源持有者
 */
public final class ResourceHolder extends DnsResolver {
    public final StreamSession resource;

    public ResourceHolder(StreamSession resource) {
        this.resource = resource;
    }

    @Override
    public final void close() {
        resource.close();
    }
}
