package threads;

public class MainHandler {
}
