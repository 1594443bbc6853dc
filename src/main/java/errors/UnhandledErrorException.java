package errors;

public class UnhandledErrorException {
}
