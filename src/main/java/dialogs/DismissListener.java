package dialogs;

public class DismissListener {
}
