package app.ui;

public class ScaleUpdate {
}
