package futures;

public class FutureResult {
}
