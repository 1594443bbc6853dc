package app.bindings;

public class Classes {
}
