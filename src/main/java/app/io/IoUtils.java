package app.io;

public class IoUtils {
}
