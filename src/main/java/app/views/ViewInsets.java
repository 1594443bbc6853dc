package app.views;

public class ViewInsets {
}
