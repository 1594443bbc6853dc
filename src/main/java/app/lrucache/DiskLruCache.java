package app.lrucache;

public class DiskLruCache {
}
