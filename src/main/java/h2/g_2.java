/*
 * Listener contract that i_2 calls once per frame with the holder's new value.
 */
package h2;

/** Told of each frame of a spring animation: the animated value. */
public interface g_2 {

    void f(float value);
}
