package loader;

public class ProjectLoader {
}
