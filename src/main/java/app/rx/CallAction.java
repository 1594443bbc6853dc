package app.rx;

public class CallAction {
}
