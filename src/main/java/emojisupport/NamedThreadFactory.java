package emojisupport;

public class NamedThreadFactory {
}
