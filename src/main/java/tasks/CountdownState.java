package tasks;

public class CountdownState {
}
