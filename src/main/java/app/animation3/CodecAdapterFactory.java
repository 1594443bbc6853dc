/*
 * Declares one call that turns a session state into a started codec adapter and may fail with
 * IOException.
 */
package app.animation3;

import java.io.IOException;

import session.SessionState;

/** Creates, configures and starts the decoder of a playback session. */
public interface CodecAdapterFactory {
    CodecAdapter configureDecoder(SessionState sessionState) throws IOException;
}
