package app.ui;

public class ScrollContent {
}
