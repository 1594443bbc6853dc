/*
 * Holds one shared java.util.logging logger named after this class.
 */
package app.packet;

import java.util.logging.Logger;

public abstract class PacketCodecLogHolder {
    public static final Logger logger = Logger.getLogger(PacketCodecLogHolder.class.getName());
}
