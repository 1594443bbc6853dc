package app.ui;

public class MediaViewBase {
}
