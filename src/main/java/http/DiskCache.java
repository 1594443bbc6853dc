package http;

public class DiskCache {
}
