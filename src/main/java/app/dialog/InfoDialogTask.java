package app.dialog;

public class InfoDialogTask {
}
