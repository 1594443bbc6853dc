package dj;

public class UiRunnable {
}
