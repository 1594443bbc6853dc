package app.view;

public class ScrollListener {
}
