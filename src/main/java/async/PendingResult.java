package async;

public class PendingResult {
}
