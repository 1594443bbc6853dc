package n2;

public class BaseDialogFragment {
}
