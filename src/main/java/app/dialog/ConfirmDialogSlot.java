/*
 * Shared static UpdateDialogHolder slot, cleared by DismissHandler in mode 3.
 */
package app.dialog;

public abstract class ConfirmDialogSlot {
    public static UpdateDialogHolder dialog;
}
