package app.util;

public class ByteBufferUtil {
}
