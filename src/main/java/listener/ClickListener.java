package listener;

public class ClickListener {
}
