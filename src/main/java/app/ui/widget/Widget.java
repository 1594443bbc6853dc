package app.ui.widget;

public class Widget {
}
