package dialogs;

public class AlertDialogTask {
}
