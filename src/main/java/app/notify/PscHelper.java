package app.notify;

public class PscHelper {
}
