package b5;

public class CloseClickListener {
}
