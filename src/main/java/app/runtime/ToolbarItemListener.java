package app.runtime;

/** Told when a toolbar menu item is clicked. */
public interface ToolbarItemListener {
}
