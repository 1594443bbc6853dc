package pending;

public class FailureCallback {
}
