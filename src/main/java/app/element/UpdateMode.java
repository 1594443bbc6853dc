package app.element;

public class UpdateMode {
}
