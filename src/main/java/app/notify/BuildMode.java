package app.notify;

public class BuildMode {
}
