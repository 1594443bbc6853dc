/*
 * Event-loop holder whose selector sits in a nested object that the sockets register on.
 */
package asyncnet;

import java.nio.channels.Selector;

/** The loop that runs the app's sockets: connections register on its selector. */
public class SocketServer {
    public SelectorHolder selectorHolder;

    /** The selector the loop waits on. */
    public static class SelectorHolder {
        /**
         * Final, so the loop keeps one selector for its whole life.
         */
        public final Selector selector;

        public SelectorHolder(Selector selector) {
            this.selector = selector;
        }
    }
}
