package loader;

public interface ResourceFetcher {
}
