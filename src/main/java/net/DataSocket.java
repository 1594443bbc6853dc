/*
 * Both callbacks are typed as plain Object, so their actual type is left to the implementations.
 */
package net;

// An open connection of the async network layer: the callback told when it can be written to,
// the callback given the data read from it, and closing it.
public interface DataSocket {
    void setWriteCallback(Object callback);

    void setDataCallback(Object callback);

    void close();
}
