package app.io;

public class StreamUtils {
}
