package bindings;

public class Logs {
}
