package work;

public class DefaultTask {
}
