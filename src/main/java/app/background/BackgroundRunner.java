package app.background;

public class BackgroundRunner {
}
