package fragments;

public class TransitionCoordinator {
}
