/*
 * Receives command messages for a media component, plus values addressed by index.
 */
package events;

import w2.CommandMessage;

/**
 * Handles the command messages sent to a media component, and indexed values.
 */
public interface MessageHandler {
    void onMessage(CommandMessage message);

    void onIndexed(int index, Object value);
}
