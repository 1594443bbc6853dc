package loader;

public class ProjectLoadTask {
}
