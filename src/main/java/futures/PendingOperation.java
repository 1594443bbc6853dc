package futures;

public class PendingOperation {
}
