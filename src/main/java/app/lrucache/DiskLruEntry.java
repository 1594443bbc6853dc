package app.lrucache;

public class DiskLruEntry {
}
