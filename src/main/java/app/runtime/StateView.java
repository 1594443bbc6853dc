package app.runtime;

public class StateView {
}
