package app.bindings;

public class ViewModels {
}
