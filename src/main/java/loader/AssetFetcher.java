package loader;

public class AssetFetcher {
}
