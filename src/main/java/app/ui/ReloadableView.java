/*
 * Declares one reload callback for views that refresh their content.
 */
package app.ui;

/**
 * A view that loads its content again when its container's data changes.
 */
public interface ReloadableView {
    void reload();
}
