package streams;

import asyncio.BufferList;
import asyncio.Emitter;

/** Told the data an emitter has read, as a list of buffers it must consume. */
public interface DataListener {
    void onData(Emitter emitter, BufferList buffers);
}
