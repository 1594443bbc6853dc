/*
 * Shared static UpdateDialogHolder slot, set by DialogOrRecreateTask mode 0 and cleared by
 * DismissHandler mode 0.
 */
package app.dialog;

public abstract class DialogSlot {
    public static UpdateDialogHolder dialog;
}
