package app.dialog;

public class UpdateDialogManager {
}
