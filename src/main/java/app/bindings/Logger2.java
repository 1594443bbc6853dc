package app.bindings;

public class Logger2 {
}
