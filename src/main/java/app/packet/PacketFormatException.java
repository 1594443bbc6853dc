/*
 * Unchecked, message-only exception, so callers need not declare it.
 */
package app.packet;

public final class PacketFormatException extends RuntimeException {

    public PacketFormatException(String message) {
        super(message);
    }
}
