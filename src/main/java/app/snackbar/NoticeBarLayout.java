package app.snackbar;

public class NoticeBarLayout {
}
