/*
 * Callback that receives an emitter together with the buffers just read from it.
 */
package streams;

import asyncio.Emitter;
import reactor.Buffer;

/** Told the data an emitter has read, as a list of buffers it must consume. */
public interface DataListener {
    void onData(Emitter emitter, Buffer buffers);
}
