/*
 * Mutable holder of three untyped Object fields and one flag; callers cast the objects as needed.
 */
package transfer;

/**
 * A read of compressed data in progress: the reader it goes to (sink), whether its checksum is
 * checked, the event loop it runs on and the emitter it reads from.
 */
public class TransferState {
    public Object sink;
    public boolean verifyChecksum;
    public Object loop;
    public Object emitter;
}
