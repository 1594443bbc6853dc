package app.misc;

public class ProjectRunnable {
}
