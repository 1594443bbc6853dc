package app.bindings;

public class Assertions {
}
