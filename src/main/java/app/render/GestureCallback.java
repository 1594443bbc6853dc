/*
 * Holds only an int kind, fixed at construction, and adds no methods of its own.
 */
package app.render;

/** One of the gesture callbacks of the AR scene, chosen by kind; the stand-in scene reports no gestures to it. */
public class GestureCallback implements GestureHandler {
    public final int kind;

    public GestureCallback(int kind) {
        this.kind = kind;
    }
}
