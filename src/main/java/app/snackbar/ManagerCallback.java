/*
 * Lets the shared manager record show and dismiss a bar through one object, with the dismiss
 * reason passed as an event code.
 */
package app.snackbar;

// What the bar manager asks of a bar: show it, or dismiss it for the given event.
public interface ManagerCallback {
    void show();

    void dismiss(int event);
}
