package app.notify;

public class TypefaceCache {
}
