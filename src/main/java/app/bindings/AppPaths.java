package app.bindings;

public class AppPaths {
}
