package app.dialog;

/**
 * Static slot for the update dialog; null when none is showing.
 */
public abstract class UpdateDialogManager {
    public static UpdateDialogHolder dialog;
}
