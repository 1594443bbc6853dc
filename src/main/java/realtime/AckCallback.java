/*
 * Takes the arguments the server sent back for one emitted event, passed as varargs.
 */
package realtime;

// Told the arguments the server acknowledged an emitted event with.
public interface AckCallback {
    void call(Object... args);
}
