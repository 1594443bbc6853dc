package encoding;

public class EncodeException {
}
