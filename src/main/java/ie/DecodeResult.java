package ie;

public class DecodeResult {
}
