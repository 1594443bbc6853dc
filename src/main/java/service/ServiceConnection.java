/*
 * Holds a replaceable callback; each CommandMessage from the service goes to whichever callback is
 * set at that moment.
 */
package service;

import w2.CommandMessage;

/** The connection to a bound service; messages the service sends go to its callback. */
public class ServiceConnection {

    /** Told each message of the service. */
    public interface Callback {
        void onMessage(CommandMessage message);
    }

    public Callback callback;
}
