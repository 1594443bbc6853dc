/*
 * Holds only a final int kind and defines no methods; it does not implement GestureHandler.
 */
package app.render;

/** One of the move/rotate/scale callbacks of the AR scene, chosen by kind; the stand-in scene reports no moves to it. */
public class MoveGestureHandler {
    public final int kind;

    public MoveGestureHandler(int kind) {
        this.kind = kind;
    }
}
