package app.ui;

public class ClipRectUpdate {
}
