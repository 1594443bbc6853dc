package app.ui;

public class LayoutUpdate {
}
