package app.snackbar;

public class BaseNoticeBar {
}
