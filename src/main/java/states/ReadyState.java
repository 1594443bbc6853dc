package states;

public class ReadyState {
}
