/*
 * Supplies an AnimationCallback through a single getter.
 */
package app.geometry;

import zoom.AnimationCallback;

public interface ActionProvider {
    AnimationCallback getAction();
}
