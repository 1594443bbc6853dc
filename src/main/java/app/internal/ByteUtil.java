package app.internal;

public class ByteUtil {
}
