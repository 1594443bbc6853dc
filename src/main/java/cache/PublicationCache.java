package cache;

public class PublicationCache {
}
