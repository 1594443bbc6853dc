package app.notify;

public class ProjectHelper {
}
