/*
 * An immutable event value that wraps one CommandMessage and hands it to listeners as a single
 * object.
 */
package device;

import w2.CommandMessage;

/** Event telling the device listeners about the last command message of the device. */
public class StateUpdate {
    public final CommandMessage message;

    public StateUpdate(CommandMessage message) {
        this.message = message;
    }
}
