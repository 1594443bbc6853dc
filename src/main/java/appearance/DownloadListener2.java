/*
 * Callback interface for appearance changes; the argument names which part changed.
 */
package appearance;

/** Told when the app's appearance changes (all of it, colours only or style only). */
public interface DownloadListener2 {
    void onAppearanceChanged(NotificationType notificationType);
}
