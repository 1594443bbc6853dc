package errors;

public class MlKitException {
}
