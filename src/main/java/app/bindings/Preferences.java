package app.bindings;

public class Preferences {
}
