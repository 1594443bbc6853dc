package app.platform;

public class ContextComponent {
}
