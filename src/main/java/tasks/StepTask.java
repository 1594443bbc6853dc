/*
 * Casts target to TransferState, clears the waiting flag on its EntryReader, and resumes that
 * reader from the state's emitter. run treats every target as a TransferState, whatever kind
 * holds.
 */
package tasks;

import archive.EntryReader;
import asyncio.Emitter;
import transfer.TransferState;

/** Next step of a transfer (kind 1: let its reader read on from the emitter). */
public class StepTask implements Runnable {
    public final Object target;
    public final int kind;

    public StepTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        TransferState state = (TransferState) target;
        EntryReader reader = (EntryReader) state.sink;
        reader.waiting = false;
        reader.resume((Emitter) state.emitter);
    }
}
