/*
 * Declares three methods for an implementer: fling at a velocity, give the vertical scroll factor,
 * and stop a fling.
 */
package view;

// Fling handling of a scrolling view.
public interface ScrollHandler {
    boolean fling(float velocity);

    float getVerticalScrollFactor();

    void stopFling();
}
