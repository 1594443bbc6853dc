/*
 * Shared static UpdateDialogHolder slot, set by DeleteDialogTask and cleared by DismissHandler
 * mode 1.
 */
package app.dialog;

public abstract class DeleteDialogSlot {
    public static UpdateDialogHolder dialog;
}
