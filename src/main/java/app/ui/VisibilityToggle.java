package app.ui;

/**
 * Work that shows or hides a view when run.
 */
public interface VisibilityToggle extends Runnable {
}
