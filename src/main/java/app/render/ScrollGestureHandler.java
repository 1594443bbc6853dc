/*
 * Holds only a final int kind and defines no methods or interfaces.
 */
package app.render;

/** One of the scroll callbacks of the AR scene, chosen by kind; the stand-in scene reports no scrolls to it. */
public class ScrollGestureHandler {
    public final int kind;

    public ScrollGestureHandler(int kind) {
        this.kind = kind;
    }
}
