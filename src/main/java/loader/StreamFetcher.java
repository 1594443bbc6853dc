package loader;

public class StreamFetcher {
}
