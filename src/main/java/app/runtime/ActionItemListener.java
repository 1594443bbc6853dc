package app.runtime;

/** Told when an item of an action menu view is clicked. */
public interface ActionItemListener {
}
