package links;

public class LinkCallbackWrapper {
}
