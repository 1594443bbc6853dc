package app.notify;

public class ResourceHelper {
}
