package download;

public class ErrorReporter {
}
