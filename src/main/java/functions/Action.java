package functions;

public class Action {
}
