package app.socket;

public class OpenListener {
}
