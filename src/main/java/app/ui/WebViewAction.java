package app.ui;

public class WebViewAction {
}
