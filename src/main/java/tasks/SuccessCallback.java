package tasks;

public class SuccessCallback {
}
