package app.bindings;

public class IntentHelper {
}
