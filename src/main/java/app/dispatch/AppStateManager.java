package app.dispatch;

public class AppStateManager {
}
