package fragments;

public class TransitionHandler {
}
