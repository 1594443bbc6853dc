package app.runtime;

public class RuntimeFlags {
}
