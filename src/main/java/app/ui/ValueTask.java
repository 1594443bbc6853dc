package app.ui;

public class ValueTask {
}
