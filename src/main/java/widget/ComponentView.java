/*
 * A single-method callback interface; implementations decide how the connection state is shown.
 */
package widget;

/** A component view that shows the connection state. */
public interface ComponentView {
    void setConnected(boolean connected);
}
