package loader;

public class FetcherFactory {
}
