package state;

public class StateToggle {
}
