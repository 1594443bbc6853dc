package download;

public class FailureHandler {
}
