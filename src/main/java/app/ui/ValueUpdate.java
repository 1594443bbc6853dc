package app.ui;

public class ValueUpdate {
}
