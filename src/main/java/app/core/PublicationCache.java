/*
 * Creates one MessageDispatcher on first use and hands that same instance to every caller.
 */
package app.core;

import analytics.MessageDispatcher;

/** Holds the shared dispatcher of the outgoing live messages (e.g. beacon echoes). */
public final class PublicationCache {
    private static MessageDispatcher dispatcher;

    private PublicationCache() {
    }

    /**
     * Synchronized on the class, so two threads calling at once still end up with a single
     * instance.
     */
    public static synchronized MessageDispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new MessageDispatcher();
        }
        return dispatcher;
    }
}
