package download;

public class ShutdownAction {
}
