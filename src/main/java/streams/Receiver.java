/*
 * Single-method callback that receives a pipe and the buffer of data read from it.
 */
package streams;

import reactor.Buffer;
import reactor.Pipe;

// Receives the data read from a pipe.
public interface Receiver {
    void onData(Pipe pipe, Buffer buffer);
}
