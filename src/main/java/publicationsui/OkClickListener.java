package publicationsui;

public class OkClickListener {
}
