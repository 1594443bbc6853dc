package galois;

public class DecodeException {
}
