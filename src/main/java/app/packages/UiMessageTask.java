package app.packages;

public class UiMessageTask {
}
