package app.ui;

public class FlatChildContainer {
}
