package links;

public class LinkCallbackAdapter {
}
