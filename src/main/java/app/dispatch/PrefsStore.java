package app.dispatch;

public class PrefsStore {
}
