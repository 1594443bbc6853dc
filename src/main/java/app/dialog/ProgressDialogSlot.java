/*
 * A global holder for the current progress dialog, which any code can read and write.
 */
package app.dialog;

/**
 * Static slot for the progress dialog; null when none is showing.
 */
public abstract class ProgressDialogSlot {
    public static UpdateDialogHolder dialog;
}
