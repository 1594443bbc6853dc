/*
 * Implementers get one AppearanceNotification per change, naming what changed.
 */
package pj;

/**
 * Told when the app's appearance (colours, style) changes.
 */
public interface AppearanceListener {
    void onAppearanceChanged(AppearanceNotification type);
}
