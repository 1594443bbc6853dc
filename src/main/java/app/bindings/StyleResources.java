package app.bindings;

public class StyleResources {
}
