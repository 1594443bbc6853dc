package inject;

public interface ValueProvider {
}
