package app.snackbar;

public class NoticeBar {
}
