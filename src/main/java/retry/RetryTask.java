package retry;

public class RetryTask {
}
