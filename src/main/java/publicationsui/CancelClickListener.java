package publicationsui;

public class CancelClickListener {
}
