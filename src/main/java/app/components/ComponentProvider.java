package app.components;

public class ComponentProvider {
}
